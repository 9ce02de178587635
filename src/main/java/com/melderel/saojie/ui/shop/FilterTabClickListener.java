/*
 * Opens or closes the coupon list fragment's filter panels when one of its tabs is clicked. The
 * tab's view tag carries its panel index and must be an Integer.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;

class FilterTabClickListener implements View.OnClickListener {
    final ShopCouponListFragment fragment;

    FilterTabClickListener(ShopCouponListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        final int tag = (Integer) v.getTag();
        // Clicking the tab whose panel is already open closes that panel instead of reopening it.
        if(fragment.filterMenu.getExpandedPanel() == tag) {
            fragment.filterMenu.closePanel(true);
            return;
        }
        // While the panel's shadow is busy, the click is ignored and tab selection is left
        // unchanged.
        if(fragment.filterMenu.isShadowBusy()){
            return;
        }
        for(int i=0; i<fragment.tabCount; ++i){
            // Exactly one tab, the clicked one, ends up selected.
            fragment.filterTabs[i].setSelected(i==tag);
        }
        fragment.filterMenu.togglePanel(tag);
        // Pull-to-refresh stays off while a panel is open.
        fragment.refreshLayout.setEnabled(false);
    }
}
