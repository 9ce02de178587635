/*
 * Each coupon row gets its own listener holding that coupon. A click opens CouponDetailActivity
 * with the shop, the clicked coupon and the whole coupon list, started for result with request
 * code 9.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.view.View;

import com.melderel.saojie.entity.CouponData;

import java.io.Serializable;

class CouponClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;
    private final CouponData coupon;

    CouponClickListener(ShopDetailActivity activity, CouponData coupon) {
        this.activity = activity;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, CouponDetailActivity.class);
        i.putExtra("shop_data", activity.shopData);
        i.putExtra("coupon", coupon);
        // The cast requires the activity's coupon list object to be Serializable.
        i.putExtra("coupon_list", (Serializable)activity.coupons);
        activity.startActivityForResult(i, 9);
    }
}
