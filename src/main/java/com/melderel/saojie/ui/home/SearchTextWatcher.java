/*
 * Watches the city search box and switches views as it empties or fills.
 */
package com.melderel.saojie.ui.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SelectCityActivity activity;

    SearchTextWatcher(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the edit text itself rather than s. Once the box is empty, the search results are
        // hidden, the full city list comes back, and the clear button is hidden but keeps its
        // layout space. Non-empty text only shows the clear button.
        if (activity.searchEdit.getText().length() == 0) {
            activity.searchContainer.setVisibility(View.GONE);
            activity.cityListView.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
