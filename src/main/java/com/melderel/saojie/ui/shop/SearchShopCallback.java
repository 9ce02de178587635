/*
 * Handles the reply to a paged shop search on ShopSearchActivity. On success the searching
 * indicator is hidden, the keyword is saved to search history and the history list reloaded. Then
 * the results are replaced on page 0 or extended on later pages, and load-more is switched on or
 * off by page size. On error the loading state ends, and the page counter is rolled back or
 * load-more disabled.
 */
package com.melderel.saojie.ui.shop;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.SearchHistoryData;
import com.melderel.saojie.entity.ShopListEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

class SearchShopCallback extends RequestCallback {

	final ShopSearchActivity activity;

	/**
	 * The keyword as it was sent, used for the history entry and handed to the result adapter.
	 */
	private final String searchText;

	SearchShopCallback(ShopSearchActivity activity, Context context, Class entityClass, boolean showOnStart,
			int loadingType, int messageId, String searchText) {
		super(context, entityClass, showOnStart, loadingType, messageId);
		this.activity = activity;
		this.searchText = searchText;
	}

	@Override
	public boolean onError(int status, String msg) {
		activity.resultList.onLoadMoreComplete();
		activity.setSearchingVisible(false);
		// A failed first page leaves no results to extend, so load-more is turned off; a failed
		// later page is asked for again by the next load-more.
		if (activity.page == 0) {
			activity.resultList.disableLoadMore();
		} else {
			activity.page--;
		}
		ToastUtils.showToast(msg);
		return false;
	}

	@Override
	public boolean onSuccess(ApiResponse response) {
		ShopListEntity data = (ShopListEntity) response;

		activity.setSearchingVisible(false);

		SearchHistoryData history = new SearchHistoryData();
		history.setText(searchText);
		history.setTime(System.currentTimeMillis());
		history.setType(SearchHistoryData.TYPE_SHOP_SEARCH);
		DatabaseManager.getInstance()
				.saveSearchHistory(history);

		activity.loadHistory();

		// Page 0 is a fresh search, so the old results are cleared before the new ones are added.
		if (activity.page == 0) {
			activity.resultData.clear();
		}

		// An empty reply shows the empty view only on page 0; on later pages the earlier results
		// stay visible.
		if (data.data.data == null || data.data.data.size() == 0) {
			activity.setEmptyVisible(activity.page == 0);
			activity.setResultVisible(activity.page != 0);
		} else {
			activity.setEmptyVisible(false);
			activity.setResultVisible(true);
			activity.resultData.addAll(data.data.data);
		}

		// a short or missing page means there is nothing more to load
		if (data.data.data == null || data.data.data.size() < 20) {
			// Example: 20 items keep load-more on, while 7 items or a null list turn it off.
			activity.resultList.disableLoadMore();
		} else {
			activity.resultList.enableLoadMore();
		}

		activity.resultList.onLoadMoreComplete();
		activity.resultAdapter.setSearchKeyword(searchText);
		activity.resultAdapter.notifyDataSetChanged();
		return false;
	}
}
