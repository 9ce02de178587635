/*
 * Calls showLoading(false) on the activity, appends every city whose name contains cityName
 * (case-sensitive String.contains) to searchResults after whatever it already holds, then
 * refreshes the search adapter.
 */
package com.melderel.saojie.ui.home;

import com.melderel.saojie.entity.CityData;

class CitySearchTask implements Runnable {
    final SelectCityActivity activity;
    private final String cityName;

    CitySearchTask(SelectCityActivity activity, String cityName) {
        this.activity = activity;
        this.cityName = cityName;
    }

    @Override
    public void run() {
        activity.showLoading(false);
        for (CityData cityData : activity.cities) {
            if (cityData.getCityName().contains(cityName)) {
                activity.searchResults.add(cityData);
            }
        }
        activity.searchAdapter.notifyDataSetChanged();
    }
}
