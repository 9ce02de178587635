package com.melderel.saojie.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.melderel.saojie.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Test
    public void gpsFixBecomesCityAndCountryThroughTheGeocoder() throws Exception {
        AppTestSupport.startServer();
        Field instance = LocationHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // the helper keeps the first context it gets
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        String[] located = new String[1];
        LocationHelper.getInstance(activity).requestLocation(false, new LocationCallback() {
            @Override
            public void onLocated(Location location, String city) {
                located[0] = city;
            }

            @Override
            public void onFailure() {
                located[0] = "failed";
            }
        });

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.66); // Shibuya, nearest seeded city 东京
        fix.setLongitude(139.70);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        AppTestSupport.waitFor(() -> located[0] != null);

        assertEquals("东京都", located[0]);
        assertEquals("东京都", UserPrefs.getLocationCity());
        assertEquals("日本", UserPrefs.getLocationCountry());
        assertEquals("35.66", UserPrefs.getLatitude());
    }
}
