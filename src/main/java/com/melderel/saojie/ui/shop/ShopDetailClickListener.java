/*
 * Opens the shop detail screen for the shop captured at construction, starting it with request
 * code 4; when that shop is null the tap does nothing.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.view.View;

import com.melderel.saojie.entity.ShopData;

class ShopDetailClickListener implements View.OnClickListener {

	final CouponDetailActivity activity;

	private final ShopData shopData;

	ShopDetailClickListener(CouponDetailActivity activity, ShopData shopData) {
		this.activity = activity;
		this.shopData = shopData;
	}

	@Override
	public void onClick(View v) {
		if (shopData != null) {
			Intent intent = new Intent(activity, ShopDetailActivity.class);
			intent.putExtra("shop_data", shopData);
			activity.startActivityForResult(intent, 4);
		}
	}
}
