/*
 * Keeps ShopDetailActivity's tab row in step with its view pager by asking the activity to update
 * the tab selection each time a page is selected. Scroll progress and scroll state changes are
 * ignored.
 */
package com.melderel.saojie.ui.shop;

class ShopPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ShopDetailActivity activity;

    ShopPageChangeListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateTabSelection();
    }
}
