/*
 * Finishes the shadow fade-out started by hideShadow. The shadow is set to GONE and idle goes back
 * to true, so togglePanel and closePanel can act again.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;
import android.view.animation.Animation;

class ShadowHideAnimationListener implements Animation.AnimationListener {
    final ShopFilterPanel panel;

    ShadowHideAnimationListener(ShopFilterPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        panel.shadow.setVisibility(View.GONE);
        panel.idle = true;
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
