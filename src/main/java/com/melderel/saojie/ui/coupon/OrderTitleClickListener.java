/*
 * Title bar listener for the order detail screen: a left click closes it and the other callbacks
 * do nothing.
 */
package com.melderel.saojie.ui.coupon;

import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

/**
 * Title bar of OrderDetailActivity: the left (close) item closes it.
 */
class OrderTitleClickListener implements ViewActionListener {
	final OrderDetailActivity activity;

	OrderTitleClickListener(OrderDetailActivity activity) {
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
