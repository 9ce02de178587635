/*
 * Click handler bound to one city: a tap asks the owning SelectCityActivity to load that city's
 * info, using the id of the city captured at construction.
 */
package com.melderel.saojie.ui.home;

import android.view.View;

import com.melderel.saojie.entity.CityData;

class CityClickListener implements View.OnClickListener {
    final SelectCityActivity activity;
    private final CityData city;

    CityClickListener(SelectCityActivity activity, CityData city) {
        this.activity = activity;
        this.city = city;
    }

    @Override
    public void onClick(View view) {
        activity.loadCityInfo(city.get_id());
    }
}
