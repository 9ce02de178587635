/*
 * Routes list taps to SelectCityActivity.loadCityInfo, taking the city from the search results or
 * from the city adapter depending on which list fired the event.
 */
package com.melderel.saojie.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.melderel.saojie.entity.CityData;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCityActivity activity;

    CityItemClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == activity.searchListView) {
            activity.loadCityInfo(activity.searchResults.get(position).get_id());
        } else if (position >= activity.cityListView.getHeaderViewsCount()) {
            CityData cityData = (CityData) activity.cityAdapter.getItem(position - activity.cityListView.getHeaderViewsCount());
            activity.loadCityInfo(cityData.get_id());
        }
    }
}
