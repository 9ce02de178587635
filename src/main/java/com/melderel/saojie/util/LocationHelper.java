/*
 * Process-wide singleton that obtains one location fix and its city name and caches the result.
 * requestLocation moves the state to LOCATING, arms a 15-second timeout and registers
 * LocationChangeListener with the GPS and network providers. The first update or the timeout
 * unregisters it, GeocodeTask resolves the city and sets SUCCESS, and later requests are answered
 * from the cache. The listener, handler and task all read and write the package-private fields
 * here directly.
 */
package com.melderel.saojie.util;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import com.base.lib.util.AppLog;
import com.melderel.saojie.R;

import java.util.List;
import java.util.Locale;

public class LocationHelper {
    static final String TAG = LocationHelper.class.getSimpleName();

    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_LOCATING = 1;
    public static final int STATE_FAIL = 3;
    public static final int STATE_GEOCODING = 4;
    public static final int STATE_GEOCODE_FAIL = 5;
    public static final int STATE_SUCCESS = 6;

    /**
     * Kept from the first getInstance call; contexts passed later are ignored.
     */
    Context context;

    Location location;
    String city;
    int state = STATE_UNKNOWN;
    Handler timeoutHandler = new LocationTimeoutHandler(this);
    /**
     * Only the most recent caller's callback is kept; each requestLocation call replaces it.
     */
    LocationCallback listener;

    private final LocationListener locationListener = new LocationChangeListener(this);
    private static LocationHelper instance;

    private LocationHelper(Context context) {
        this.context = context;
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }

        return instance;
    }

    /**
     * 翻译地址位置
     */
    String reverseGeocode(Location location) {
        // Blocks on I/O, so it is called from GeocodeTask's background thread; null on no results
        // or any exception makes GeocodeTask fall back to the web lookup.
        Geocoder geocoder = new Geocoder(context, Locale.CHINA);
        AppLog.info(TAG, "geocoder isPresent:" + geocoder.isPresent());
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 5);
            if (addresses != null && addresses.size() > 0) {
                AppLog.debug(TAG, "" + addresses.get(0));
                // Saving the address and country is best-effort: any failure is swallowed so the
                // locality is still returned.
                try {

                    String addressLine = new StringBuilder().append(addresses.get(0).getAddressLine(0))
                            .append(addresses.get(0).getAddressLine(1)).toString();
                    UserPrefs.setLocationAddress(addressLine);
                    UserPrefs.setLocationCountry(addresses.get(0).getCountryName());
                    AppLog.info(TAG, addressLine);
                } catch (Exception e) {
                }

                return addresses.get(0).getLocality();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean tryGps() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsEnabled) {
            // Updates at most every 1000 ms with no minimum distance; the last known GPS fix is
            // only saved to UserPrefs, not reported to the listener.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                AppLog.info(TAG, "last latitude:" + location.getLatitude());
                AppLog.info(TAG, "last longitude:" + location.getLongitude());
                UserPrefs.setLatitude("" + location.getLatitude());
                UserPrefs.setLongitude("" + location.getLongitude());
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean tryNetwork() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (networkEnabled) {
            // 设置网络定位
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(false);

            criteria.setPowerRequirement(Criteria.POWER_LOW);

            // Runs after tryGps, so when both providers are on, the last known network coordinates
            // overwrite the GPS ones in UserPrefs.
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                UserPrefs.setLatitude("" + location.getLatitude());
                UserPrefs.setLongitude("" + location.getLongitude());
            }

            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            return true;
        } else {
            return false;
        }

    }

    /** Ends a request: the listener comes off both providers. */
    void removeUpdates() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(locationListener);
    }

    public int getState() {
        return state;
    }

    public void requestLocation(boolean forceUpdate, LocationCallback callback) {
        listener = callback;
        // A forced call restarts even while a request is running. Without force, only UNKNOWN,
        // FAIL and GEOCODE_FAIL start a new request, and during LOCATING or GEOCODING the new
        // callback simply receives the pending result.
        if (forceUpdate || (state == STATE_UNKNOWN || state == STATE_FAIL || state == STATE_GEOCODE_FAIL)) {
            state = STATE_LOCATING;
            // Message 0 is armed before providers are checked, so with both providers off it still
            // fires later, unregisters and finds the state no longer LOCATING.
            timeoutHandler.sendEmptyMessageDelayed(0, 15000L);
            boolean gpsEnabled = tryGps();
            boolean networkEnabled = tryNetwork();
            // Both providers are tried so whichever answers first wins; with neither enabled the
            // failure is immediate and the toast appears only when a callback was given.
            if (!gpsEnabled && !networkEnabled) {
                state = STATE_FAIL;
                if (callback != null) {
                    ToastUtils.showToast(R.string.gps_not_enable);
                    callback.onFailure();
                }
            }
        } else if (state == STATE_SUCCESS && callback != null) {
            callback.onLocated(location, city);
        }

    }

    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsEnabled) {
            return true;
        }
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (networkEnabled) {
            return true;
        }
        return false;
    }

}
