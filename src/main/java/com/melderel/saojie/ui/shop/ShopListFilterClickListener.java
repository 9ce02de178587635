/*
 * Filter tab handler for ShopListFragment. The tapped view's Integer tag is both the index into
 * filterItems and the panel id passed to filterPanel.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;

/**
 * Tapping the expanded item closes its panel; tapping another one selects it and opens its panel.
 */
class ShopListFilterClickListener implements View.OnClickListener {
    final ShopListFragment fragment;

    ShopListFilterClickListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A view without an Integer tag throws here.
        int tag = (Integer) v.getTag();
        // A tag equal to the open panel id means a second tap on the same tab.
        if (fragment.filterPanel.getExpandedPanel() == tag) {
            fragment.filterPanel.closePanel(true);
            return;
        }
        // Taps are ignored while the panel shadow is busy.
        if (fragment.filterPanel.isShadowBusy()) {
            return;
        }

        // select only the tapped filter item
        for (int i = 0; i < fragment.filterCount; i++) {
            fragment.filterItems[i].setSelected(i == tag);
        }

        // togglePanel gets the same index as the tag, e.g. tag 2 toggles panel 2.
        fragment.filterPanel.togglePanel(tag);
        // Pull-to-refresh stays off while a panel is open; FilterStateCallback.onFilterClosed
        // turns it back on.
        fragment.refreshLayout.setEnabled(false);
    }
}
