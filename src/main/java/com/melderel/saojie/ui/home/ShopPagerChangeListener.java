/*
 * Moves the highlighted dot of the shop carousel to the selected page. It keeps selection off the
 * two edge pages by animating back inward.
 */
package com.melderel.saojie.ui.home;

import android.support.v4.view.ViewPager;

import com.melderel.saojie.R;

class ShopPagerChangeListener implements ViewPager.OnPageChangeListener {

    final HomeFragment fragment;

    ShopPagerChangeListener(HomeFragment fragment) {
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
        // Each pass marks the selected dot again and clears the current dot if it is a different
        // one, so after the loop only the selected dot is highlighted.
        for (int i = 0; i < fragment.shopIndicators.length; i++) {
            fragment.shopIndicators[position].setBackgroundResource(R.drawable.ic_home_indicator_p);
            if (position != i) {
                fragment.shopIndicators[i].setBackgroundResource(R.drawable.ic_home_indicator_n);
            }
        }

        if (position == fragment.shopIndicators.length - 1) {
            fragment.shopPager.setCurrentItem(fragment.shopIndicators.length - 2, true);
        }
        // With five pages, selecting 4 jumps to 3 and selecting 0 jumps to 1, so only pages 1 to
        // 3, the ones with visible dots, stay selected.
        if (position == 0) {
            fragment.shopPager.setCurrentItem(1, true);
        }
    }

}
