/*
 * Reply handler for the order list. On success the list is replaced and the empty view set; on
 * error the network error and login prompt are shown. Both paths end the pull refresh and the
 * load-more wait.
 */
package com.melderel.saojie.ui.coupon;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.OrderListEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;
import com.melderel.saojie.util.UserPrefs;

/**
 * The reply holds all of the user's orders (the request has no page), so it replaces the list.
 */
class OrderListCallback extends RequestCallback {
	final CouponOrderListFragment fragment;

	OrderListCallback(CouponOrderListFragment fragment, Context context, Class entityClass, boolean showOnStart,
			int loadingType, int messageId) {
		super(context, entityClass, showOnStart, loadingType, messageId);
		this.fragment = fragment;
	}

	@Override
	public boolean onError(int code, String msg) {
		// Resets requestState to 0 on the error path as well as on success.
		fragment.requestState = 0;
		fragment.showLoading(false);
		// The network error view appears only when there are no orders left to show.
		fragment.showNetworkError(fragment.orders.isEmpty());
		fragment.showLoginPrompt(!UserPrefs.isLoggedIn());
		fragment.refreshLayout.refreshComplete();
		// Lets the list call its load-more listener again.
		fragment.listView.onLoadMoreComplete();
		ToastUtils.showToast(msg);
		return false;
	}

	@Override
	public boolean onSuccess(ApiResponse response) {
		OrderListEntity result = (OrderListEntity) response;
		fragment.requestState = 0;
		// Cleared before the add, so a missing data list leaves the list empty and shows the empty
		// view.
		fragment.orders.clear();
		if (result.getData() != null) {
			fragment.orders.addAll(result.getData());
		}
		fragment.notifyDataChanged();
		fragment.showLoading(false);
		fragment.showNetworkError(false);
		fragment.showEmptyOrder(fragment.orders.isEmpty());
		fragment.refreshLayout.refreshComplete();
		fragment.listView.onLoadMoreComplete();
		return false;
	}
}
