/*
 * When the recommended-shop header is clicked, opens ShopListActivity with type 1, the shop types
 * and the current shop, using request code 14. It sends no display_type. The type list must be
 * Serializable for the cast to succeed.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class SuggestShopTypeClickListener implements View.OnClickListener {
    final ShopBottomFragment owner;

    SuggestShopTypeClickListener(ShopBottomFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), ShopListActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("shop_type", (Serializable) owner.shopTypes);
        intent.putExtra("shop_data", owner.shopData);
        owner.startActivityForResult(intent, 14);
    }
}
