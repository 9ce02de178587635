/*
 * Records collapsedOffset as the view's height minus its text child's height; ExpandAnimation
 * subtracts it on every frame.
 */
package com.melderel.saojie.ui.custom;

class HeightMeasureRunnable implements Runnable {
    final ExpandableTextView view;

    HeightMeasureRunnable(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.collapsedOffset = view.getHeight() - view.contentView.getHeight();
    }
}
