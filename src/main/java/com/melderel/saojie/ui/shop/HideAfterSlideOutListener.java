/*
 * Makes one view INVISIBLE when an animation ends. ShopTabChangeListener attaches it to the slide
 * that moves the shops page off to the left.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;
import android.view.animation.Animation;

class HideAfterSlideOutListener implements Animation.AnimationListener {
    final ShopTabChangeListener owner;

    HideAfterSlideOutListener(ShopTabChangeListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE, unlike GONE, keeps the view in layout, so getWidth still gives its width when
        // the page is later slid back in.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    private final View view;
}
