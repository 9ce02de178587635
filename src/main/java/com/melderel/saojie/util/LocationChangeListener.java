/*
 * Receives location updates for LocationHelper and treats the first callback as the end of the
 * request. It saves the coordinates, cancels the timeout and unregisters from both providers. Only
 * while the state is still LOCATING does it either report failure for a null fix or switch to
 * GEOCODING and start a GeocodeTask.
 */
package com.melderel.saojie.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;

import com.base.lib.util.AppLog;

class LocationChangeListener implements LocationListener {
    final LocationHelper locationHelper;

    LocationChangeListener(LocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Coordinates are saved even when the request already timed out, but geocoding then does
        // not start.
        if (location != null) {
            // 如果建立位置则更新
            UserPrefs.setLatitude("" + location.getLatitude());
            UserPrefs.setLongitude("" + location.getLongitude());
        }

        if (locationHelper.timeoutHandler != null) {
            locationHelper.timeoutHandler.removeMessages(0);
        }
        locationHelper.removeUpdates();

        if (locationHelper.state == LocationHelper.STATE_LOCATING) {
            if (location == null) {
                AppLog.error(LocationHelper.TAG, "location is null");
                locationHelper.state = LocationHelper.STATE_FAIL;
                if (locationHelper.listener != null) {
                    locationHelper.listener.onFailure();
                }
            } else {
                if (locationHelper.state != LocationHelper.STATE_GEOCODING) {
                    locationHelper.state = LocationHelper.STATE_GEOCODING;
                    // THREAD_POOL_EXECUTOR lets the blocking geocoder call run in parallel with
                    // other AsyncTasks instead of on the serial default.
                    new GeocodeTask(locationHelper, location).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        AppLog.info(LocationHelper.TAG, "location onProviderDisabled");
    }

    @Override
    public void onProviderEnabled(String provider) {
        AppLog.info(LocationHelper.TAG, "location onProviderEnabled");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        AppLog.info(LocationHelper.TAG, "location onStatusChanged");
    }
}
