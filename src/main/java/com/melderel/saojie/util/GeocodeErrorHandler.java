package com.melderel.saojie.util;

import com.a.a.aa;

/**
 * When the request fails, this sets the same failed state that CityNameParser uses.
 */
class GeocodeErrorHandler implements com.a.a.u {
	final GeocodeTask owner;
	
	GeocodeErrorHandler(GeocodeTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void a(aa error) {
		// city lookup failed
		owner.locationHelper.state = 5;
		if (owner.locationHelper.listener != null)
			owner.locationHelper.listener.onFailure();
	}

}
