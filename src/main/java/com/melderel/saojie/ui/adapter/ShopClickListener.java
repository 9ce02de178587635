/*
 * Opens ShopDetailActivity for a result with the shop stored in the clicked view's tag. The view
 * must be tagged with a ShopData and the context must be an Activity, or the casts fail.
 */
package com.melderel.saojie.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.ui.shop.ShopDetailActivity;

/**
 * 打开店铺详情
 */
class ShopClickListener implements View.OnClickListener {
    private final Context context;

    ShopClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("shop_data", (ShopData) v.getTag());
        ((Activity) context).startActivityForResult(intent, 4);
    }
}
