/*
 * Coupon expand toggle: each tap flips the activity's showAllCoupons flag first and then passes
 * the same captured list to showCoupons again.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;

import java.util.List;

class ExpandCouponsClickListener implements View.OnClickListener {

	final CouponDetailActivity activity;

	private final List list;

	ExpandCouponsClickListener(CouponDetailActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		activity.showAllCoupons = !activity.showAllCoupons;
		activity.showCoupons(list);
	}
}
