/*
 * WebView chrome client that forwards every page-load progress value, from 0 to 100, to the map
 * activity's updateProgress.
 */
package com.melderel.saojie.ui.shop;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final ShopMapActivity activity;

    ProgressChromeClient(ShopMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.updateProgress(newProgress);
    }
}
