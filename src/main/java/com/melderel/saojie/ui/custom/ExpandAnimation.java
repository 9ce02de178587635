/*
 * Animates the target view of an ExpandableTextView between two heights over the view's
 * animationDuration. Each frame also caps the text's max height and fades its alpha toward 1.
 */
package com.melderel.saojie.ui.custom;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {
    final ExpandableTextView view;
    private final int startHeight;
    private final int endHeight;
    private final View target;

    public ExpandAnimation(ExpandableTextView view, View target, int start, int end) {
        this.view = view;
        this.target = target;
        startHeight = start;
        endHeight = end;
        setDuration(view.animationDuration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The height is linear in time: start 100, end 300 and interpolatedTime 0.5 give 100 + 200
        // * 0.5 = 200.
        int newHeight = (int)(startHeight + (endHeight - startHeight) * interpolatedTime);
        // The text's cap is the frame height less collapsedOffset, which is the height the view
        // has beyond its text child.
        view.contentView.setMaxHeight(newHeight - view.collapsedOffset);
        // A startAlpha of exactly 1 skips the fade; any other value rises linearly to 1 by the
        // last frame.
        if (Float.compare(view.startAlpha, 1f) != 0) {
            float alpha = view.startAlpha + interpolatedTime * (1f - view.startAlpha);
            ExpandableTextView.applyAlpha(view.contentView, alpha);
        }
        target.getLayoutParams().height = newHeight;
        target.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
