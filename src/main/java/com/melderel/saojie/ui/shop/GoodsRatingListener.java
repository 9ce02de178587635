/*
 * Same lookup as the other rating listeners, but for goodsText: each new rating picks its label
 * from R.array.review, which is reloaded from resources on every call.
 */
package com.melderel.saojie.ui.shop;

import com.melderel.saojie.R;
import com.melderel.saojie.ui.custom.OnRatingChangedListener;

class GoodsRatingListener implements OnRatingChangedListener {
    final CommentActivity activity;

    GoodsRatingListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(int rating) {
        // The rating is 1-based: rating 1 reads entry 0 of R.array.review, so it must run from 1
        // up to the array length.
        activity.goodsText.setText(activity.getResources().getStringArray(R.array.review)[rating - 1]);
    }
}
