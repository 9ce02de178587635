/*
 * Handles each paged comment-list response for CommentListActivity, sharing its page counter,
 * comments list, list view and adapter. On success, page 0 replaces the list, later pages append
 * to it, and a short or empty page turns load-more off. On error, the message is shown and the
 * page is stepped back. Both paths call onLoadMoreComplete on the list view.
 */
package com.melderel.saojie.ui.shop;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.CommentListEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

class CommentPageCallback extends RequestCallback {

	final CommentListActivity activity;

	CommentPageCallback(CommentListActivity activity, Context context,
			Class entityClass, boolean showOnStart, int loadingType, int messageId) {
		super(context, entityClass, showOnStart, loadingType, messageId);
		this.activity = activity;
	}

	@Override
	public boolean onError(int status, String msg) {
		ToastUtils.showToast(msg);
		// A failed later page is asked for again by the next load-more.
		if (activity.page > 0) {
			activity.page--;
		}
		activity.listView.onLoadMoreComplete();
		return false;
	}

	@Override
	public boolean onSuccess(ApiResponse response) {
		CommentListEntity data = (CommentListEntity) response;

		// Page 0 starts over: clear old comments and re-enable load-more that an earlier short
		// page may have disabled.
		if (activity.page == 0) {
			activity.comments.clear();
			activity.listView.enableLoadMore();
		}

		if (data.data != null && data.data.data != null) {
			activity.comments.addAll(data.data.data);

			// Fewer than 20 items means the last page, e.g. 12 comments stops paging.
			if (data.data.data.size() < 20) {
				activity.listView.disableLoadMore();
			}
		} else {
			// A missing data block is treated as the end of the list, the same as a short page.
			activity.listView.disableLoadMore();
		}

		activity.listView.onLoadMoreComplete();
		// Redraws only after the list contents and the paging state are final.
		activity.adapter.notifyDataSetChanged();

		return false;
	}
}
