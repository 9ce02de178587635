/*
 * Click handler for one coupon of an order that opens CouponDetailActivity with the coupon, the
 * shop and the order's coupons.
 */
package com.melderel.saojie.ui.coupon;

import android.content.Intent;
import android.view.View;

import com.melderel.saojie.entity.CouponData;
import com.melderel.saojie.ui.shop.CouponDetailActivity;

import java.util.ArrayList;

/**
 * Opens a coupon of the order. The list goes as a copy: the detail screen removes its own coupon
 * from the list it gets.
 */
class CouponClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	private final CouponData coupon;

	CouponClickListener(OrderDetailActivity activity, CouponData coupon) {
		this.activity = activity;
		this.coupon = coupon;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CouponDetailActivity.class);
		intent.putExtra("coupon", coupon);
		intent.putExtra("shop_data", activity.shop);
		// A new list is built on each click, so the order's own coupon list is left untouched.
		intent.putExtra("coupon_list", new ArrayList<CouponData>(activity.order._coupons));
		// Request code 9 identifies this screen's result when it comes back to the activity.
		activity.startActivityForResult(intent, 9);
	}
}
