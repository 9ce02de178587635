/*
 * Title bar actions for FeedbackActivity: the right text submits through readContent, the left
 * icon closes the screen, and tapping the title does nothing.
 */
package com.melderel.saojie.ui.mine;

import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

class FeedbackTitleListener implements ViewActionListener {
    final FeedbackActivity activity;

    FeedbackTitleListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onRightClick(View view) {
        activity.readContent();
    }

    @Override
    public void onLeftClick(View view) {
        activity.finish();
    }
}
