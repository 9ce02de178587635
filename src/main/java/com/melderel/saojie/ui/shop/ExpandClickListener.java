/*
 * Flips whether the activity's coupon section is expanded and re-renders it from the list this
 * listener captured when it was built.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;

import java.util.List;

class ExpandClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;
    private final List list;

    ExpandClickListener(ShopDetailActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        activity.couponsExpanded = !activity.couponsExpanded;
        activity.renderCoupons(list);
    }
}
