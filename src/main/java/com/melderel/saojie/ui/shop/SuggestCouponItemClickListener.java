/*
 * When a recommended-coupon row is clicked, opens ShopDetailActivity for that coupon with request
 * code 4. The row's Integer tag, set by buildCouponView to 0 or 1, indexes suggestCoupons.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.view.View;


class SuggestCouponItemClickListener implements View.OnClickListener {
	final ShopBottomFragment owner;

	SuggestCouponItemClickListener(ShopBottomFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		int i = ((Integer) view.getTag()).intValue();
		Intent intent = new Intent(owner.getActivity(), ShopDetailActivity.class);
		intent.putExtra("shop_data",
				owner.suggestCoupons.get(i));
		owner.startActivityForResult(intent, 4);
	}
}
