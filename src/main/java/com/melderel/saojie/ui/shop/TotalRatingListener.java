/*
 * Enables the title bar's right text on any rating change; the value itself is ignored, so the
 * first rating made is enough.
 */
package com.melderel.saojie.ui.shop;

import com.melderel.saojie.ui.custom.OnRatingChangedListener;

class TotalRatingListener implements OnRatingChangedListener {
    final CommentActivity activity;

    TotalRatingListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(int rate) {
        activity.titleBar.setRightTextEnabled(true);
    }
}
