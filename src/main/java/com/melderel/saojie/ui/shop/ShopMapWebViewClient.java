/*
 * Adds no behaviour to WebViewClient; every callback keeps its default implementation.
 */
package com.melderel.saojie.ui.shop;

import android.webkit.WebViewClient;

/**
 * Keeps the map page's links inside ShopMapActivity's WebView instead of opening a browser.
 */
class ShopMapWebViewClient extends WebViewClient {
    ShopMapWebViewClient(ShopMapActivity activity) {
    }
}
