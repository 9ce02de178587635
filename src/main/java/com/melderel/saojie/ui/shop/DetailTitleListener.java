/*
 * Holds a plain Activity rather than a specific screen type, so one class can serve several
 * screens. Only onLeftClick acts; the title and right callbacks are empty bodies.
 */
package com.melderel.saojie.ui.shop;

import android.app.Activity;
import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

/**
 * Title bar actions shared by the shop list and the shop and coupon detail screens. The left (back)
 * item closes the screen; none of them sets a right item.
 */
class DetailTitleListener implements ViewActionListener {
	final Activity activity;

	DetailTitleListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick(View view) {
		activity.finish();
	}

	@Override
	public void onTitleClick(View view) {
	}

	@Override
	public void onRightClick(View view) {
	}
}
