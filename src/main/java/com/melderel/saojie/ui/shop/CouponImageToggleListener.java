/*
 * Each click on the coupon image flips the activity's titleBarHidden flag, then calls hideTitleBar
 * or showTitleBar to match the new value.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;

class CouponImageToggleListener implements View.OnClickListener {
    final ShopCouponImageActivity activity;

    CouponImageToggleListener(ShopCouponImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.titleBarHidden = !activity.titleBarHidden;
        if (activity.titleBarHidden) {
            activity.hideTitleBar();
        } else {
        	activity.showTitleBar();
        }
    }
}
