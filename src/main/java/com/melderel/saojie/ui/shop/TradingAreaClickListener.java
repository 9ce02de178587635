/*
 * Commits a trading area pick. The district shown on the left becomes selectedDistrict along with
 * the tapped area, the lists refresh and the listener is told, then the panel closes.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;
import android.widget.AdapterView;

class TradingAreaClickListener implements AdapterView.OnItemClickListener {
    final ShopFilterPanel panel;

    TradingAreaClickListener(ShopFilterPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Counts as a change if either the shown district differs from the committed one or the
        // area differs. So picking the same index under a new district still applies.
        if(panel.selectedDistrictPos != panel.selectedDistrict || panel.selectedTradingArea != position)
        {
            panel.selectedTradingArea = position;
            panel.selectedDistrict = panel.selectedDistrictPos;
            panel.refreshLists();
            if(panel.filterListener != null)
                panel.filterListener.onFilterChanged();
        }
        panel.closePanel(true);
    }
}
