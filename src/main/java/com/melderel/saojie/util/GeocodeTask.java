/*
 * Turns a location fix into a city name on a background thread and publishes it to LocationHelper
 * on the main thread. doInBackground calls reverseGeocode. A non-null city sets SUCCESS, is
 * persisted and is passed to the listener. A null city falls back to a web geocoding request
 * through Volley, whose handlers take over.
 */
package com.melderel.saojie.util;

import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.base.lib.net.ApiClient;
import com.base.lib.util.AppLog;

import java.util.HashMap;

@SuppressWarnings("rawtypes")
class GeocodeTask extends AsyncTask {
	final LocationHelper locationHelper;
	Location location;

	public GeocodeTask(LocationHelper locationHelper, Location location) {
		this.locationHelper = locationHelper;
		this.location = location;

	}

	protected String geocodeInBackground(Void... params) {
		return locationHelper.reverseGeocode(location);
	}

	protected void onGeocodeResult(String result) {
		super.onPostExecute(result);
		if (result != null) {
			AppLog.info(LocationHelper.TAG, "location cityname:" + result);
			locationHelper.location = location;
			locationHelper.city = result;
			locationHelper.state = LocationHelper.STATE_SUCCESS;
			// 持久化城市数据
			UserPrefs.setLocationCity(locationHelper.city);
			if (locationHelper.listener != null) {
				locationHelper.listener.onLocated(location, locationHelper.city);
			}
			// The country is looked up from the web only while none is stored, using the
			// coordinates saved in UserPrefs rather than this task's location.
			if(TextUtils.isEmpty(UserPrefs.getLocationCountry())){
				String url = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&location=" + UserPrefs.getLatitude() + ","
						+ UserPrefs.getLongitude() + "&output=json";
				HashMap<String, String> params = new HashMap<String, String>();
				ApiClient.sendStringRequest(locationHelper.context, url, null, params, new GeocodeResultHandler(this));
			}

		} else {
			String url = "http://maps.googleapis.com/maps/api/geocode/json?latlng=" + location.getLatitude() + ","
					+ location.getLongitude() + "&language=zh-CN&sensor=false";
			AppLog.info(LocationHelper.TAG, url);
			com.android.volley.toolbox.Volley.newRequestQueue(locationHelper.context.getApplicationContext());
			com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(locationHelper.context);
			// This method leaves the state at GEOCODING on this path.
			StringRequest strRequest = new StringRequest(Request.Method.GET, url, new CityNameParser(this), new GeocodeErrorHandler(this));
			requestQueue.start();
			requestQueue.add(strRequest);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The raw AsyncTask receives an Object[]; the cast succeeds because LocationChangeListener
		// starts the task with a Void[].
		return geocodeInBackground((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onGeocodeResult((String) result);
	}

}
