/*
 * Dialog listener for the order screen: cancel redraws the order from its current data, and the
 * other callbacks do nothing.
 */
package com.melderel.saojie.ui.coupon;

import com.melderel.saojie.ui.custom.WarningDialogListener;

/**
 * The dialog shown when the shop has confirmed the order: the left button ("look at the details")
 * redraws the order, the right one ("got it") only closes the dialog.
 */
class ConfirmDialogListener implements WarningDialogListener {
	final OrderDetailActivity activity;

	ConfirmDialogListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		// Redraws from the order already held by the activity; no new request is made.
		activity.refreshOrderInfo();
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onConfirmText(String content) {
	}

	@Override
	public void onMiddleClick() {
	}
}
