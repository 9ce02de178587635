/*
 * When a nearby-shop row is clicked, opens ShopDetailActivity for that shop with request code 4.
 * The row's Integer tag, set by buildSuggestView to 0 or 1, indexes nearbyShops.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.view.View;


class NearbyShopItemClickListener implements View.OnClickListener {
	final ShopBottomFragment owner;

	NearbyShopItemClickListener(ShopBottomFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		int i = ((Integer) view.getTag()).intValue();
		Intent intent = new Intent(owner.getActivity(), ShopDetailActivity.class);
		intent.putExtra("shop_data", owner.nearbyShops.get(i));
		owner.startActivityForResult(intent, 4);
	}
}
