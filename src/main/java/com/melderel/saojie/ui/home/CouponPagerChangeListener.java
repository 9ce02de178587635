/*
 * Restyles HomeFragment's hot-coupon dots when a page is selected. The selected dot is big, its
 * direct neighbours are middle-sized, and the rest are small. Selecting the last page scrolls back
 * to the page before it.
 */
package com.melderel.saojie.ui.home;

import android.support.v4.view.ViewPager;

import com.melderel.saojie.R;

class CouponPagerChangeListener implements ViewPager.OnPageChangeListener {

    final HomeFragment fragment;

    CouponPagerChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < fragment.couponIndicators.length; i++) {
            if (position == i) {
                fragment.couponIndicators[i].setBackgroundResource(R.drawable.ic_home_dot_big);
            } else if (position - 1 == i || position + 1 == i) {
                fragment.couponIndicators[i].setBackgroundResource(R.drawable.ic_home_dot_middle);
            } else {
                fragment.couponIndicators[i].setBackgroundResource(R.drawable.ic_home_dot_small);
            }
        }

        // With three pages, selecting page 2 animates back to page 1, so the last page, whose dot
        // is hidden, never stays selected.
        if (position == fragment.couponIndicators.length - 1) {
            fragment.couponPager.setCurrentItem(fragment.couponIndicators.length - 2, true);
        }
    }

}
