/*
 * Dialog listener for CouponUseActivity in which only the cancel action does anything: it submits
 * the order.
 */
package com.melderel.saojie.ui.shop;

import com.melderel.saojie.ui.custom.WarningDialogListener;

class CouponUseListener implements WarningDialogListener {
	final CouponUseActivity activity;
	
	CouponUseListener(CouponUseActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The cancel button, not confirm, is what places the order here.
	 */
	@Override
	public void onCancel() {
		activity.submitOrder();
	}

	@Override
	public void onMiddleClick() {
		// Not used.
	}

	@Override
	public void onConfirm() {
		// Not used.
	}

	@Override
	public void onConfirmText(String text) {
		// Not used.
	}
}
