/*
 * When tapped, flips a shop's coupon expand status, writing 0 if it was expanded and 1 otherwise.
 * It then rebinds the coupons into the holder captured when the listener was built.
 */
package com.melderel.saojie.ui.adapter;

import android.content.Context;
import android.view.View;

import com.melderel.saojie.entity.ShopData;

/**
 * 展开或者折叠优惠
 */
class CouponExpandListener implements View.OnClickListener {
    private final ShopData shop;
    private final Context context;
    private final ShopViewHolder holder;

    CouponExpandListener(ShopData shop, Context context, ShopViewHolder holder) {
        this.shop = shop;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        shop.setExpandCouponStatus(shop.isExpandCoupon() ? 0 : 1);
        ShopCouponListAdapter.bindCoupons(context, holder, shop);
    }
}
