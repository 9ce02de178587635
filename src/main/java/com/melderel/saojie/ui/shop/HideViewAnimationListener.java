/*
 * Sets a panel view to GONE once its hide animation finishes. The view stays visible while it
 * animates out and only then stops taking layout space. The start and repeat callbacks need no
 * action.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {
    final ShopFilterPanel panel;
    private final View view;

    HideViewAnimationListener(ShopFilterPanel panel, View view)
    {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
