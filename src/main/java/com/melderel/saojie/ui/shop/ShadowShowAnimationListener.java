/*
 * Finishes the shadow fade-in started by showShadow by setting idle back to true; until then
 * togglePanel and closePanel ignore calls. The shadow stays visible.
 */
package com.melderel.saojie.ui.shop;

import android.view.animation.Animation;

class ShadowShowAnimationListener implements Animation.AnimationListener {
    final ShopFilterPanel panel;

    ShadowShowAnimationListener(ShopFilterPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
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
