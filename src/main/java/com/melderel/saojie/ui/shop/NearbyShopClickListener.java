/*
 * When the nearby-shop header is clicked, opens ShopListActivity with type 0 and the current shop,
 * and waits under request code 14. It sends no display_type, unlike the nearby-coupon header.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.view.View;

class NearbyShopClickListener implements View.OnClickListener {
    final ShopBottomFragment owner;

    NearbyShopClickListener(ShopBottomFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), ShopListActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("shop_data", owner.shopData);
        owner.startActivityForResult(intent, 14);
    }
}
