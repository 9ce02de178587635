/*
 * Keeps the preview activity's currentPosition in step with the pager and refreshes the title
 * counter each time a page is selected; scroll events are ignored.
 */
package com.melderel.saojie.ui.common;

import android.support.v4.view.ViewPager;

class PhotoPreviewPageListener implements ViewPager.OnPageChangeListener {
	final ImagePreviewActivity activity;

	PhotoPreviewPageListener(ImagePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// a page was selected: remember it and update the counter
	@Override
	public void onPageSelected(int index) {
		activity.currentPosition = index;
		activity.updateCounter();
	}
}
