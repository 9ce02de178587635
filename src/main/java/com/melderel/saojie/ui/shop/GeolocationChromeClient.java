package com.melderel.saojie.ui.shop;

import android.webkit.GeolocationPermissions;

/**
 * The map page's one chrome client: progress (from ProgressChromeClient) and geolocation.
 */
class GeolocationChromeClient extends ProgressChromeClient {

    GeolocationChromeClient(ShopMapActivity activity) {
        super(activity);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Grants every origin's location request; false means the grant is not remembered.
        callback.invoke(origin, true, false);
    }
}
