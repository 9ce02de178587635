/*
 * Click handler for the order's coupon toggle: it flips the activity's expanded flag and redraws
 * the coupons from the list given at creation.
 */
package com.melderel.saojie.ui.coupon;

import android.view.View;

import com.melderel.saojie.entity.CouponData;

import java.util.List;

/**
 * Flips between all and the first three coupons, then redraws from the same list.
 */
class OtherCouponClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	private final List<CouponData> coupons;

	OtherCouponClickListener(OrderDetailActivity activity, List<CouponData> coupons) {
		this.activity = activity;
		this.coupons = coupons;
	}

	@Override
	public void onClick(View v) {
		// The flag lives on the activity, so every toggle shares one state.
		activity.couponsExpanded = !activity.couponsExpanded;
		activity.showCoupons(coupons);
	}
}
