/*
 * Resets the map activity's progress view and then hides it with GONE, so it takes no layout
 * space.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final ShopMapActivity activity;

    HideProgressRunnable(ShopMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressView.reset();
        activity.progressView.setVisibility(View.GONE);
    }
}
