/*
 * Moves the detail activity's view pager, with smooth scrolling, to the page index stored as the
 * clicked tab's Integer view tag.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;

    TabClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem((Integer) v.getTag(),true);
    }
}
