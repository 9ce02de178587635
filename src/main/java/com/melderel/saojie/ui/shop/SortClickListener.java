/*
 * Handles taps in the sort list. A new position is stored in selectedSort, marked in sortAdapter
 * and reported to the listener, and the panel closes on any tap. Positions 0 to 2 map to the sort
 * parameters in getSortParam, and position 1 also makes isNearbyFilter true.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;
import android.widget.AdapterView;

class SortClickListener implements AdapterView.OnItemClickListener {
    final ShopFilterPanel panel;

    SortClickListener(ShopFilterPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        if(panel.selectedSort != position)
        {
            panel.selectedSort = position;
            panel.sortAdapter.setSelection(true, position);
            panel.sortAdapter.notifyDataSetChanged();
            if(panel.filterListener != null)
                panel.filterListener.onFilterChanged();
        }
        panel.closePanel(true);
    }
}
