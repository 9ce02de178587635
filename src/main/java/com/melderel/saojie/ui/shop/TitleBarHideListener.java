/*
 * Reacts only to the end of an animation, then takes ShopCouponImageActivity's titleBar out of
 * layout; start and repeat events are ignored.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;
import android.view.animation.Animation;

class TitleBarHideListener implements Animation.AnimationListener {
    final ShopCouponImageActivity activity;

    TitleBarHideListener(ShopCouponImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    	// GONE is set only when the animation ends, so the bar stays drawn while it slides away.
    	activity.titleBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
