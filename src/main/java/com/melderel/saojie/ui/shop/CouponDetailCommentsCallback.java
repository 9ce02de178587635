/*
 * Loads the comment preview for CouponDetailActivity. A response with data replaces the activity's
 * comments, stores the total count and asks the activity to render them. An error only shows the
 * message as a toast.
 */
package com.melderel.saojie.ui.shop;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.CommentListEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

class CouponDetailCommentsCallback extends RequestCallback {

	final CouponDetailActivity activity;

	CouponDetailCommentsCallback(CouponDetailActivity activity, Context context,
			Class entityClass, boolean showOnStart, int loadingType, int messageId) {
		super(context, entityClass, showOnStart, loadingType, messageId);
		this.activity = activity;
	}

	@Override
	public boolean onError(int status, String msg) {
		// Comments already shown stay in place after a failure.
		ToastUtils.showToast(msg);
		activity.hideLoading();
		return false;
	}

	@Override
	public boolean onSuccess(ApiResponse response) {
		CommentListEntity data = (CommentListEntity) response;

		// A response without data leaves the current comments and count untouched; the list is
		// replaced, not appended.
		if (data.data != null && data.data.data != null) {
			activity.comments.clear();
			activity.comments.addAll(data.data.data);
			// The count comes from totalNum in the response, not from the size of the received
			// list.
			activity.commentCount = data.data.totalNum;
			activity.showComments();
		}

		// Dismissed on both the success and error paths so the loading dialog closes either way.
		activity.hideLoading();
		return false;
	}
}
