package com.melderel.saojie.ui.shop;

import com.melderel.saojie.ui.custom.OnRatingChangedListener;

class CommentActivityListener implements OnRatingChangedListener {
    final CommentActivity activity;

    CommentActivityListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(int rate) {
        activity.titleBar.setRightTextEnabled(true);
    }
}
