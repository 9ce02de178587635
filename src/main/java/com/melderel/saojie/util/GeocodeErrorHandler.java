/*
 * Treats any Volley error from the city lookup as a geocoding failure: it sets STATE_GEOCODE_FAIL
 * on the owner's LocationHelper and then notifies its listener, if there is one.
 */
package com.melderel.saojie.util;

import com.android.volley.VolleyError;

class GeocodeErrorHandler implements com.android.volley.Response.ErrorListener {
	final GeocodeTask owner;
	
	GeocodeErrorHandler(GeocodeTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// city lookup failed
		owner.locationHelper.state = LocationHelper.STATE_GEOCODE_FAIL;
		if (owner.locationHelper.listener != null)
			owner.locationHelper.listener.onFailure();
	}

}
