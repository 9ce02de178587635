/*
 * Keeps PhotoPreviewActivity's position equal to the page on screen and redraws its selection
 * state after each page change. Scroll callbacks are ignored.
 */
package com.melderel.saojie.image;

import android.support.v4.view.ViewPager;

class PreviewPageListener implements ViewPager.OnPageChangeListener {

	final PhotoPreviewActivity activity;

	PreviewPageListener(PhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.position = position;
		activity.refreshState();
	}

}
