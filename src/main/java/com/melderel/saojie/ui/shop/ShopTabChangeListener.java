/*
 * Switches the fragment's bottom area between the shops page (topView) and the coupons page
 * (bottomView), which share one container, by sliding both horizontally for 500 ms. Tab 2 slides
 * the shops page out to the left while the coupons page slides in from the right. Any other tab
 * runs both slides in reverse. After the slide to tab 2, HideAfterSlideOutListener makes the shops
 * page invisible so it no longer sits under the coupons page.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.melderel.saojie.ui.custom.OnTabChangedListener;

class ShopTabChangeListener implements OnTabChangedListener {
    final ShopBottomFragment owner;

    ShopTabChangeListener(ShopBottomFragment owner, View topView, View bottomView) {
        this.owner = owner;
        this.topView = topView;
        this.bottomView = bottomView;
    }

    @Override
    public void onTabChanged(int tab) {
        // Example: with pages 720 px wide, the shops page moves from 0 to -720 while the coupons
        // page moves from 720 to 0.
        if (tab == 2) {
            TranslateAnimation topSlide = new TranslateAnimation(0.0F, -topView.getWidth(), 0.0F, 0.0F);
            topSlide.setDuration(500L);
            topView.startAnimation(topSlide);
            // 动画结束时隐藏上面的列表
            topSlide.setAnimationListener(new HideAfterSlideOutListener(this, topView));
            // The incoming view must be visible before it slides in.
            bottomView.setVisibility(View.VISIBLE);
            TranslateAnimation bottomSlide = new TranslateAnimation(bottomView.getWidth(), 0.0F, 0.0F, 0.0F);
            bottomSlide.setDuration(500L);
            bottomView.startAnimation(bottomSlide);
        } else {
            // The shops page may be INVISIBLE from an earlier switch, so it is made visible before
            // it slides back in from the left.
            topView.setVisibility(View.VISIBLE);
            TranslateAnimation topSlide = new TranslateAnimation(-topView.getWidth(), 0.0F, 0.0F, 0.0F);
            topSlide.setDuration(500L);
            topView.startAnimation(topSlide);
            TranslateAnimation bottomSlide = new TranslateAnimation(0.0F, bottomView.getWidth(), 0.0F, 0.0F);
            bottomSlide.setDuration(500L);
            bottomView.startAnimation(bottomSlide);
            bottomSlide.setAnimationListener(new HideAfterSlideBackListener(this, bottomView));
        }
    }

    private final View topView;
    private final View bottomView;
}
