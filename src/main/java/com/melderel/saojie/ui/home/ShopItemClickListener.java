/*
 * Opens the detail screen for a tapped shop. It passes the shop at that position in the activity's
 * list and starts the detail activity with request code 4.
 */
package com.melderel.saojie.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melderel.saojie.ui.shop.ShopDetailActivity;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
    final ExcellentShopListActivity activity;

    ShopItemClickListener(ExcellentShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ShopDetailActivity.class);
        // position indexes shops directly, so this assumes the list view has no header rows.
        intent.putExtra("shop_data", activity.shops.get(position));
        activity.startActivityForResult(intent, 4);
    }
}
