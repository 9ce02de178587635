/*
 * No methods are overridden, so WebViewClient's inherited default behaviour applies unchanged.
 */
package com.melderel.saojie.ui.mine;

import android.webkit.WebViewClient;

/**
 * Keeps the links of the page inside the page's WebView.
 */
class MobileWebViewClient extends WebViewClient {
    MobileWebViewClient(MobileWebPageActivity activity) {
    }
}
