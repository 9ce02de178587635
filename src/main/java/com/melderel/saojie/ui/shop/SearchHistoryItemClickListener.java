/*
 * When a history row is tapped, puts that entry's text into the search field, moves the cursor to
 * its end and runs a search for that text.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;
import android.widget.AdapterView;

import com.melderel.saojie.entity.SearchHistoryData;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ShopSearchActivity activity;

    SearchHistoryItemClickListener(ShopSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the history size are ignored; for example, with three entries,
        // position 3 is skipped, so getItem is only called for stored entries.
        if (position < activity.historyData.size()) {
            SearchHistoryData data = activity.historyAdapter.getItem(position);
            activity.searchEdit.setText(data.getText());
            activity.searchEdit.setSelection(activity.searchEdit.length());
            activity.search(data.getText());
        }
    }
}
