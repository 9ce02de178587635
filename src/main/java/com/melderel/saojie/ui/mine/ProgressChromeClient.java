/*
 * Forwards each WebView load progress value (0 to 100) to MobileWebPageActivity, which moves and
 * hides its progress line.
 */
package com.melderel.saojie.ui.mine;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final MobileWebPageActivity activity;

    ProgressChromeClient(MobileWebPageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        MobileWebPageActivity.dispatchProgress(activity, newProgress);
    }
}
