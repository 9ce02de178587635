/*
 * Handles the server reply after a city is picked. On success it replaces the stored districts,
 * records the city id, name, country and images, saves the guides, then starts MainActivity with a
 * city_changed flag and closes the selection screen. On error it only shows the server message.
 */
package com.melderel.saojie.ui.home;

import android.content.Context;
import android.content.Intent;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.CityData;
import com.melderel.saojie.entity.CityInfoEntity;
import com.melderel.saojie.entity.CityListEntity;
import com.melderel.saojie.entity.DistrictData;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;
import com.melderel.saojie.util.UserPrefs;

class CitySelectCallback extends RequestCallback {
	final SelectCityActivity activity;
	private final String cityId;

	CitySelectCallback(SelectCityActivity activity, Context context, Class entityClass, boolean showOnStart, int loadingType,
			int messageId, String cityId) {
		super(context, entityClass, showOnStart, loadingType, messageId);
		this.activity = activity;
		this.cityId = cityId;
	}

	@Override
	public boolean onError(int statusCode, String statusMsg) {
		// The status message is shown as it arrives; nothing is saved and the screen stays open.
		ToastUtils.showToast(statusMsg);
		return false;
	}

	@Override
	public boolean onSuccess(ApiResponse entity) {
		CityInfoEntity info = (CityInfoEntity) entity;
		// Districts are cleared before any null check, so a reply without district data leaves
		// none stored.
		DatabaseManager.getInstance().clearDistricts();
		if (info.getData() != null && info.getData().getDistrict() != null) {
			for (DistrictData district : info.getData().getDistrict()) {
				DatabaseManager.getInstance().saveDistrict(district);
			}
		}
		UserPrefs.setCityId(cityId);
		// save city
		for (CityListEntity.CountryData countryData : activity.countryList) {
			for (CityData city : countryData.getCities()) {
				// The chosen id is matched across every country's cities; break leaves only the
				// inner loop, so the outer loop still scans the remaining countries.
				if (city.get_id().equals(cityId)) {
					if (info.getData() != null) {
						city.images = info.getData().getImages();
					}
					DatabaseManager.getInstance().saveCity(city);
					UserPrefs.setCity(city.getCityName());
					UserPrefs.setCountry(countryData.getCountry());
					break;
				}
			}
		}
		if (info.getData() != null) {
			DatabaseManager.getInstance().saveGuides(info.getData().guideList);
		}
		// reopen the main screen with the new city
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("city_changed", true);
		activity.startActivity(intent);
		activity.finish();
		return false;
	}
}
