/*
 * Title bar listener for SettingsActivity: onLeftClick finishes the activity, and the title and
 * right clicks have empty bodies, so they do nothing.
 */
package com.melderel.saojie.ui.mine;

import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

class SettingsTitleListener implements ViewActionListener {
    final SettingsActivity activity;

    SettingsTitleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {
        activity.finish();
    }
}
