package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.view.View;

import com.melderel.saojie.entity.CouponData;

import java.io.Serializable;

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
		// Opens another coupon detail for this shop with the full coupon list; the list must be
		// Serializable to fit in the extra.
		intent.putExtra("coupon_list", (Serializable) activity.coupons);
		activity.startActivityForResult(intent, 9);
	}
}
