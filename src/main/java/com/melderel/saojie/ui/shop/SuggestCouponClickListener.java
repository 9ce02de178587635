/*
 * When the recommended-coupon header is clicked, opens ShopListActivity with type 1, display_type
 * 1, the fragment's shop types and its shop, using request code 14. The type list is cast to
 * Serializable to go into the Intent, so the list given to setShopData must be a serializable
 * List.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class SuggestCouponClickListener implements View.OnClickListener {
    final ShopBottomFragment owner;

    SuggestCouponClickListener(ShopBottomFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), ShopListActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("shop_type", (Serializable) owner.shopTypes);
        intent.putExtra("shop_data", owner.shopData);
        intent.putExtra("display_type", 1);
        owner.startActivityForResult(intent, 14);
    }
}
