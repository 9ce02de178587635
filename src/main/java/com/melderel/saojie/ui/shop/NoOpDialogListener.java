/*
 * Implements all four WarningDialogListener callbacks, including onConfirmText with its text
 * argument, as empty bodies, so confirming, cancelling or the middle button does nothing here.
 */
package com.melderel.saojie.ui.shop;

import com.melderel.saojie.ui.custom.WarningDialogListener;

/**
 * Every dialog event is ignored; use it where a dialog needs a listener but no reaction.
 */
class NoOpDialogListener implements WarningDialogListener {

	final CouponDetailActivity activity;

	NoOpDialogListener(CouponDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onConfirm() {

	}

	@Override
	public void onConfirmText(String text) {

	}

	@Override
	public void onMiddleClick() {

	}
}
