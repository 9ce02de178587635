/*
 * Receives the outcome of a location lookup: the location together with its city name, or a
 * failure.
 */
package com.melderel.saojie.util;

import android.location.Location;

public interface LocationCallback {
	public void onLocated(Location location, String city);
	
	public void onFailure();
}
