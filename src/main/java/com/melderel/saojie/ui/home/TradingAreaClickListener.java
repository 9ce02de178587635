/*
 * Opens the shop list for a tapped trading-area slot, passing type 2 and the entry's _id, with
 * request code 14.
 */
package com.melderel.saojie.ui.home;

import android.content.Intent;
import android.view.View;

import com.melderel.saojie.ui.shop.ShopListActivity;

class TradingAreaClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    TradingAreaClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int tag = (Integer) v.getTag();
        // The tag is the slot index; taps on slots beyond the loaded areas do nothing.
        if (tag < fragment.tradingAreas.size()) {
            Intent intent = new Intent(fragment.getActivity(), ShopListActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("trading_area", fragment.tradingAreas.get(tag)._id);
            fragment.startActivityForResult(intent, 14);
        }
    }
}
