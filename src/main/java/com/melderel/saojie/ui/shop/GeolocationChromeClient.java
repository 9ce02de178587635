package com.melderel.saojie.ui.shop;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

class GeolocationChromeClient extends WebChromeClient {
    final ShopMapActivity activity;

    GeolocationChromeClient(ShopMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Grants every origin's location request; false means the grant is not remembered.
        callback.invoke(origin, true, false);
    }
}
