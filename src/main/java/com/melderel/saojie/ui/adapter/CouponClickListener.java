/*
 * Opens CouponDetailActivity for a result, passing the shop, the tapped coupon and the shop's full
 * coupon list as extras. The context given must be an Activity.
 */
package com.melderel.saojie.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melderel.saojie.entity.CouponData;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.ui.shop.CouponDetailActivity;

import java.io.Serializable;

/**
 * 优惠点击监听器
 */
class CouponClickListener implements View.OnClickListener {

    private final Context context;
    private final ShopData shop;
    private final CouponData coupon;

    CouponClickListener(Context context, ShopData shop, CouponData coupon) {
        this.context = context;
        this.shop = shop;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, CouponDetailActivity.class);
        intent.putExtra("shop_data", shop);
        intent.putExtra("coupon", coupon);
        // The cast selects the Serializable overload of putExtra. It throws ClassCastException if
        // the list's type is not Serializable.
        intent.putExtra("coupon_list", (Serializable)shop.getCoupons());
        ((Activity) context).startActivityForResult(intent, 9);
    }
}
