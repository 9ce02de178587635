/*
 * When the nearby-coupon header is clicked, opens ShopListActivity for the full list. It passes
 * type 0, display_type 1 and the fragment's current shop, and waits for a result under request
 * code 14.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.view.View;

class NearbyCouponClickListener implements View.OnClickListener {
    final ShopBottomFragment owner;

    NearbyCouponClickListener(ShopBottomFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), ShopListActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("display_type", 1);
        intent.putExtra("shop_data", owner.shopData);
        owner.startActivityForResult(intent, 14);
    }
}
