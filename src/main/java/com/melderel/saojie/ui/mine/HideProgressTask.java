/*
 * Posted with a delay once a page reaches full progress; it resets the web page's progress line
 * and removes it from the layout.
 */
package com.melderel.saojie.ui.mine;

import android.view.View;

class HideProgressTask implements Runnable {
    final MobileWebPageActivity activity;

    HideProgressTask(MobileWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.reset();
        activity.progressBar.setVisibility(View.GONE);
    }
}
