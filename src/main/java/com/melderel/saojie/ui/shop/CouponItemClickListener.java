/*
 * Opens a new coupon detail screen for a tapped coupon, passing the current shop, the tapped
 * coupon and a coupon list, and starts it with request code 9.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.view.View;

import com.melderel.saojie.entity.CouponData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class CouponItemClickListener implements View.OnClickListener {

	final CouponDetailActivity activity;

	private final CouponData coupon;

	CouponItemClickListener(CouponDetailActivity activity, CouponData coupon) {
		this.activity = activity;
		this.coupon = coupon;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CouponDetailActivity.class);
		intent.putExtra("shop_data", activity.shop);
		intent.putExtra("coupon", coupon);
		// The list copies activity.coupons and then adds the coupon now on screen, so the
		// activity's own list is left unchanged.
		List<CouponData> coupons = new ArrayList<CouponData>(activity.coupons);
		coupons.add(activity.coupon);
		intent.putExtra("coupon_list", (Serializable) coupons);
		activity.startActivityForResult(intent, 9);
	}
}
