/*
 * Runs SelectCityActivity.searchCities with the current search box text when the keyboard's search
 * action is pressed.
 */
package com.melderel.saojie.ui.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SelectCityActivity activity;

    SearchEditorActionListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.searchCities(activity.searchEdit.getText().toString());
        }
        // Returning false leaves the action unconsumed, so default editor handling still runs
        // after the search.
        return false;
    }
}
