/*
 * Reply handler for the order detail request. The first order in the reply replaces the activity's
 * order, fills in the shop the first time, and the screen is redrawn. While the order waits for
 * the shop, message 0 goes to the activity's handler, which requests the order again. The loading
 * indicator is hidden only while no poll has been sent.
 */
package com.melderel.saojie.ui.coupon;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.OrderData;
import com.melderel.saojie.entity.OrderListEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

/**
 * The reply's first order replaces the shown one. While it waits for the shop it is asked for
 * again; when the shop confirms it while this screen shows it unconfirmed, the dialog tells so.
 */
class OrderDetailCallback extends RequestCallback {
	/**
	 * Five seconds between polls.
	 */
	private static final long POLL_DELAY = 5000;

	final OrderDetailActivity activity;

	OrderDetailCallback(OrderDetailActivity activity, Context context, Class entityClass, boolean showOnStart,
			int loadingType, int messageId) {
		super(context, entityClass, showOnStart, loadingType, messageId);
		this.activity = activity;
	}

	@Override
	public boolean onError(int code, String msg) {
		ToastUtils.showToast(msg);
		hideLoadingOnce();
		return false;
	}

	@Override
	public boolean onSuccess(ApiResponse response) {
		// An empty or missing list leaves the shown order and step as they were.
		OrderListEntity result = (OrderListEntity) response;
		if (result.getData() != null && !result.getData().isEmpty()) {
			// Read before the redraw, so the check below compares the step before and after this
			// reply: for example 1 before and 2 after opens the dialog once.
			boolean unconfirmed = activity.orderStatusStep == 1;
			activity.order = result.getData().get(0);
			// Only the first reply sets the shop; later polls keep it.
			if (activity.shop == null) {
				activity.shop = activity.order._shop;
				activity.shopCouponFragment.setShopData(activity.shop);
			}
			// The review status forces step 3 regardless of the step before.
			if (OrderData.STATUS_REVIEW.equals(activity.order.getOrderStatu())) {
				activity.orderStatusStep = 3;
			}
			activity.refreshOrderInfo();
			if (unconfirmed && activity.orderStatusStep == 2) {
				activity.showConfirmDialog();
			}
			if (OrderData.STATUS_WAIT.equals(activity.order.getOrderStatu())) {
				// Each poll reply schedules the next one, so polling stops with the first reply
				// whose status is no longer the waiting one.
				activity.handler.sendEmptyMessageDelayed(0, POLL_DELAY);
			}
		}
		hideLoadingOnce();
		return false;
	}

	private void hideLoadingOnce() {
		// The cast requires the activity's handler to be an OrderDetailHandler; any other type
		// throws ClassCastException.
		if (!((OrderDetailHandler) activity.handler).polling) {
			activity.hideLoading();
		}
	}
}
