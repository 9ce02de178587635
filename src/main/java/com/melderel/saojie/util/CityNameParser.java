/*
 * Handles a geocoding reply received through Volley and takes the administrative_area_level_1 name
 * written in Chinese as the city. It then reports to the owning GeocodeTask's LocationHelper: on
 * success it copies in the task's location and the city, sets STATE_SUCCESS, saves the city and
 * calls onLocated; otherwise it sets STATE_GEOCODE_FAIL and calls onFailure. Along the way it
 * saves the country and the formatted address to UserPrefs.
 */
package com.melderel.saojie.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityNameParser implements com.android.volley.Response.Listener<String> {
	final GeocodeTask owner;
	
	CityNameParser(GeocodeTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A missing key or a wrong type anywhere below throws JSONException and ends in the
			// failure path, though UserPrefs values saved before that point stay written.
			String status = jsonObject.getString("status");
			String cityName = "";

			if (status.equalsIgnoreCase("OK")){
				JSONArray results = jsonObject.getJSONArray("results");

				for (int i = 0; i < results.length(); i++) {
					JSONObject result = results.getJSONObject(i);
					JSONArray addressArray = result.getJSONArray("address_components");

					for (int j = 0; j < addressArray.length(); j++) {
						JSONObject item = addressArray.getJSONObject(j);
						String longName = item.getString("long_name");
						JSONArray types = item.getJSONArray("types");
						// Only the first entry of types classifies a component, and a later
						// matching component overwrites cityName.
						String type = types.getString(0);

						if (type.equalsIgnoreCase("administrative_area_level_1")) {
							if (StringUtils.containsChinese(longName))
								cityName = longName;
						} else if (type.equalsIgnoreCase("country")) {
							if (StringUtils.containsChinese(longName)) { // 地址是中文
								UserPrefs.setLocationCountry(longName);
							}
						}

					}

					// A result counts as region-level when its own first type is
					// administrative_area_level_1; its formatted_address is then saved and logged.
					JSONArray types = result.getJSONArray("types");
					String address = result.getString("formatted_address");
					if (types != null && types.length() > 0 && types.getString(0) != null
							&& types.getString(0).equalsIgnoreCase("administrative_area_level_1")) {
						UserPrefs.setLocationAddress(address);
						com.base.lib.util.AppLog.info(LocationHelper.TAG, address);
					}
				}
			}

			if (!TextUtils.isEmpty(cityName)) {
				com.base.lib.util.AppLog.info(LocationHelper.TAG, "location cityname:" + cityName);
				owner.locationHelper.location = owner.location;
				owner.locationHelper.city = cityName;
				// city resolved
				owner.locationHelper.state = LocationHelper.STATE_SUCCESS;
				UserPrefs.setLocationCity(owner.locationHelper.city);
				if (owner.locationHelper.listener != null)
					owner.locationHelper.listener.onLocated(owner.location, owner.locationHelper.city);
			} else {
				// city lookup failed
				owner.locationHelper.state = LocationHelper.STATE_GEOCODE_FAIL;
				if (owner.locationHelper.listener != null)
					owner.locationHelper.listener.onFailure();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			
			owner.locationHelper.state = LocationHelper.STATE_GEOCODE_FAIL;
			if (owner.locationHelper.listener != null)
				owner.locationHelper.listener.onFailure();
		}
	
	}
}
