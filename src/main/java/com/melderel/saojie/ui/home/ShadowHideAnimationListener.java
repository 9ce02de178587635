/*
 * Animation listener holding the MainActivity it was built with; only the end callback acts,
 * setting shadowView to GONE, which also takes it out of layout, while the start and repeat
 * callbacks do nothing.
 */
package com.melderel.saojie.ui.home;

import android.view.View;
import android.view.animation.Animation;

class ShadowHideAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;

    ShadowHideAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Hides shadowView only when the animation ends, so it stays visible while the animation runs.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.shadowView.setVisibility(View.GONE);
    }

}
