/*
 * Opens the shop list for a tapped hot-coupon slot, passing type 3 and the slot's coupon entry,
 * with request code 14.
 */
package com.melderel.saojie.ui.home;

import android.content.Intent;
import android.view.View;

import com.melderel.saojie.ui.shop.ShopListActivity;

class HotCouponClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HotCouponClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int tag = (Integer) v.getTag();
        // The tag is the slot index. Slots past the loaded list are empty, and taps on them do
        // nothing.
        if (tag < fragment.hotCoupons.size()) {
            Intent intent = new Intent(fragment.getActivity(), ShopListActivity.class);
            intent.putExtra("type", 3);
            // Passes the whole entry.
            intent.putExtra("hot_coupon", fragment.hotCoupons.get(tag));
            fragment.startActivityForResult(intent, 14);
        }
    }

}
