/*
 * Ends a location request when the delayed message from requestLocation arrives. It always
 * unregisters the listener but reports failure only if no fix has arrived, that is while the state
 * is still LOCATING.
 */
package com.melderel.saojie.util;

import android.os.Handler;
import android.os.Message;

class LocationTimeoutHandler extends Handler {
    final LocationHelper locationHelper;

    LocationTimeoutHandler(LocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        locationHelper.removeUpdates();
        if (locationHelper.state == LocationHelper.STATE_LOCATING) {
            locationHelper.state = LocationHelper.STATE_FAIL;
            if (locationHelper.listener != null) {
                locationHelper.listener.onFailure();
            }
        }
    }
}
