/*
 * Switches MainActivity to the tab whose index is stored as an Integer tag on the clicked view.
 */
package com.melderel.saojie.ui.home;

import android.view.View;

class MainTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int tabIndex = (Integer) v.getTag();
        activity.selectTab(tabIndex);
    }

}
