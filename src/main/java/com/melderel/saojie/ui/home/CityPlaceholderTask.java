package com.melderel.saojie.ui.home;

import com.melderel.saojie.entity.CityData;

class CityPlaceholderTask implements Runnable {
    final SelectCityActivity activity;
    private final String cityName;

    CityPlaceholderTask(SelectCityActivity activity, String cityName) {
        this.activity = activity;
        this.cityName = cityName;
    }

    @Override
    public void run() {
        activity.showLoading(false);
        CityData cityData;
        for (int i = 0; i < 5; i++) {
            cityData = new CityData();
            cityData.setCityName(cityName);
            cityData.setDescription("描述");
            activity.searchResults.add(cityData);
        }
        activity.searchAdapter.notifyDataSetChanged();
    }
}
