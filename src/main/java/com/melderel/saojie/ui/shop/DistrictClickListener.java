/*
 * Handles taps in the district column of ShopFilterPanel. A tap either changes which district's
 * trading areas are listed or, for a district that has none, applies that district at once.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;
import android.widget.AdapterView;

import com.melderel.saojie.entity.DistrictData;

class DistrictClickListener implements AdapterView.OnItemClickListener {
    final ShopFilterPanel panel;

    DistrictClickListener(ShopFilterPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        // Tapping the district that is already shown does nothing.
        if(panel.selectedDistrictPos != position)
        {
            panel.selectedDistrictPos = position;
            DistrictData district = panel.districts.get(panel.selectedDistrictPos);
            // A district with null or empty trading areas becomes the committed selection,
            // notifies the listener and closes the panel. Otherwise only the lists refresh, and
            // selectedDistrict stays unchanged until a trading area is tapped.
            if(district.getTradingArea() == null || district.getTradingArea().size() == 0)
            {
                panel.selectedDistrict = panel.selectedDistrictPos;
                if(panel.filterListener != null)
                    panel.filterListener.onFilterChanged();
                panel.closePanel(true);
            } else
            {
                panel.refreshLists();
            }
        }
    }
}
