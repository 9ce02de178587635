package com.melderel.saojie.ui.home;

import android.location.Location;
import android.text.TextUtils;

import com.melderel.saojie.R;
import com.melderel.saojie.entity.CityData;
import com.melderel.saojie.util.LocationCallback;

class SelectCityLocationListener implements LocationCallback {

    final SelectCityActivity activity;

    SelectCityLocationListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    /**
     * Matches city names by substring in either direction, and the first match wins. Without a
     * match, the located name is kept. An empty cityName matches no city.
     */
    @Override
    public void onLocated(Location location, String cityName) {
        activity.location = location;
        String findCityName = "";
        if (activity.cities != null && !TextUtils.isEmpty(cityName)) {
            for (CityData city : activity.cities) {
                if (city.getCityName().contains(cityName) || cityName.contains(city.getCityName())) {
                    findCityName = city.getCityName();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(findCityName)) {
            activity.locationCity = cityName;
        } else {
            activity.locationCity = findCityName;
        }

        activity.setState(2);
    }

    @Override
    public void onFailure() {
        // Failure shows a message and sets state 3, while success sets state 2.
        activity.gpsLocationText.setText(R.string.location_failed);
        activity.setState(3);
    }

}
