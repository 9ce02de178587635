package com.melderel.saojie.ui.home;

import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

/**
 * Title bar of SelectCityActivity: the left (back) item closes it.
 */
class CityTitleClickListener implements ViewActionListener {
    final SelectCityActivity activity;

    CityTitleClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View view) {
        activity.finish();
    }

    @Override
    public void onItemClick(View view) {
    }

    @Override
    public void onItemLongClick(View view) {
    }
}
