/*
 * Handles taps in the shop type grid. A new position becomes selectedSubType, the grid redraws its
 * highlight and the listener is told. Every tap, repeated or not, closes the panel. Position 0
 * stands for no type filter in buildSubTypeJson.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;
import android.widget.AdapterView;

class ShopTypeClickListener implements AdapterView.OnItemClickListener {
    final ShopFilterPanel panel;

    ShopTypeClickListener(ShopFilterPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        if(panel.selectedSubType != position)
        {
            panel.selectedSubType = position;
            panel.typeAdapter.notifyDataSetChanged();
            if(panel.filterListener != null)
                panel.filterListener.onFilterChanged();
        }
        panel.closePanel(true);
    }
}
