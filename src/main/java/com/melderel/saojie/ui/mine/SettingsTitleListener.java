package com.melderel.saojie.ui.mine;

import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

class SettingsTitleListener implements ViewActionListener {
    final SettingsActivity activity;

    SettingsTitleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view) {

    }

    @Override
    public void onItemLongClick(View view) {

    }

    @Override
    public void onItemSelected(View view) {
        activity.finish();
    }
}
