/*
 * Animation listener whose only work is in onAnimationEnd: the view given to the constructor is
 * switched to INVISIBLE once the slide finishes, so the view stays drawn for the whole animation.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the bottom view after it slides away. INVISIBLE rather than GONE keeps its width for the
 * next slide.
 */
class HideAfterSlideBackListener implements Animation.AnimationListener {
    final ShopTabChangeListener owner;

    HideAfterSlideBackListener(ShopTabChangeListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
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
