/*
 * Handler that runs one order request per message and marks polling from then on.
 */
package com.melderel.saojie.ui.coupon;

import android.os.Handler;
import android.os.Message;

/**
 * Asks for the order again while it waits for the shop (message 0, sent by OrderDetailCallback).
 */
class OrderDetailHandler extends Handler {
	final OrderDetailActivity activity;
	/** True once a poll was sent: the loading dialog belongs to the first request only. */
	boolean polling = false;

	OrderDetailHandler(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A finishing screen sends no request, so the poll chain ends there.
		if (!activity.isFinishing()) {
			// Set before the request, so its reply no longer hides the loading indicator.
			polling = true;
			activity.requestOrderDetail();
		}
	}
}
