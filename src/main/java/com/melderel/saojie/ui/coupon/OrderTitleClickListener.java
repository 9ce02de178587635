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
	public void onItemSelected(View view) {
		activity.finish();
	}

	@Override
	public void onItemClick(View view) {
	}

	@Override
	public void onItemLongClick(View view) {
	}
}
