/*
 * Toggles a shop's coupon expand flag between 1 and 0 on each tap, then has
 * ShopListAdapter.updateCouponExpand refresh the same row holder with the new state.
 */
package com.melderel.saojie.ui.adapter;

import android.content.Context;
import android.view.View;

import com.melderel.saojie.entity.ShopData;

class CouponExpandClickListener implements View.OnClickListener {

	private final ShopData shop;
	private final Context context;
	private final ShopItemViewHolder holder;

	CouponExpandClickListener(ShopData shop, Context context, ShopItemViewHolder holder) {
		this.shop = shop;
		this.context = context;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		shop.setExpandCouponStatus(shop.isExpandCoupon() ? 0 : 1);
		ShopListAdapter.updateCouponExpand(context, holder, shop);
	}
}
