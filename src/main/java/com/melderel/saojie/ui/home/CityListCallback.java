/*
 * Rebuilds a SelectCityActivity's country and city lists from a city-list response. The countries
 * are copied as a whole, their cities are flattened into one list, and then the activity is told
 * to refresh. Errors are ignored.
 */
package com.melderel.saojie.ui.home;

import android.content.Context;
import android.text.TextUtils;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.CityData;
import com.melderel.saojie.entity.CityListEntity;
import com.melderel.saojie.entity.CityListEntity.CountryData;
import com.melderel.saojie.net.RequestCallback;

import java.util.List;

class CityListCallback extends RequestCallback {

    final SelectCityActivity activity;

    CityListCallback(SelectCityActivity activity, Context context, Class entityClass, boolean showOnStart, int loadingType, int messageId) {
        super(context, entityClass, showOnStart, loadingType, messageId);
        this.activity = activity;
    }

    @Override
    public boolean onError(int errorCode, String msg) {
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        CityListEntity result = (CityListEntity) response;
        // Both lists are cleared first, so a repeated response replaces the old data instead of
        // adding to it.
        activity.cities.clear();
        activity.countryList.clear();
        activity.countryList.addAll(result.getData());
        for (CountryData country : activity.countryList) {
            List<CityData> cityList = country.getCities();
            for (CityData city : cityList) {
                // A city with an empty name stays under its country but is left out of the flat
                // city list.
                if (!TextUtils.isEmpty(city.getCityName())) {
                    activity.cities.add(city);
                }
            }
        }
        activity.refreshCityLists();

        return false;
    }

}
