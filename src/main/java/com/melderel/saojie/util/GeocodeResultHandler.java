/*
 * Parses a reply into BaiduGeocoderData and saves a non-empty country to UserPrefs; it never
 * changes LocationHelper state or calls its listener.
 */
package com.melderel.saojie.util;

import android.text.TextUtils;

import com.melderel.saojie.entity.BaiduGeocoderData;
import com.melderel.saojie.net.StringRequestCallback;

class GeocodeResultHandler implements StringRequestCallback {
	final GeocodeTask owner;
	
	GeocodeResultHandler(GeocodeTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResponse(String jsonString) {
		BaiduGeocoderData data = GsonUtils.fromJson(jsonString, BaiduGeocoderData.class);
		if (data != null && data.result != null && data.result.addressComponent != null) {
			if (!TextUtils.isEmpty(data.result.addressComponent.country)) {
				UserPrefs.setLocationCountry(data.result.addressComponent.country);
			}
		}
	}

	@Override
	public void onError(String errorMsg) {
	}

}
