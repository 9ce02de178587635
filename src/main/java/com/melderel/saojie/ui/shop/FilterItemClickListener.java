/*
 * Handles taps in the filter grid. A new position is stored in the panel's selectedFilter, the
 * grid is redrawn and the listener is told. The panel closes on every tap, including a repeat of
 * the current choice.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for clicking on filter item
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final ShopFilterPanel panel;
    private final FilterTypeAdapter adapter;

    FilterItemClickListener(ShopFilterPanel panel, FilterTypeAdapter adapter)
    {
        this.panel = panel;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if(panel.selectedFilter != position)
        {
            panel.selectedFilter = position;
            adapter.notifyDataSetChanged();
            if(panel.filterListener != null)
                panel.filterListener.onFilterChanged();
        }
        panel.closePanel(true);
    }
}
