/*
 * Brackets an ExpandableTextView animation. On start it applies the view's startAlpha to the text.
 * On end it clears the animation, resets isAnimating and notifies expandStateListener, if one is
 * set.
 */
package com.melderel.saojie.ui.custom;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {
    final ExpandableTextView view;

    ExpandAnimationListener(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        view.isAnimating = false;
        if (view.expandStateListener != null) {
            // isExpanded is sent as !collapsed, read at the moment the animation ends.
            view.expandStateListener.onExpandStateChanged(view.contentView, !view.collapsed);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ExpandableTextView.applyAlpha(view.contentView, view.startAlpha);
    }
}
