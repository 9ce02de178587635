/*
 * Opens section 1 of CouponDetailActivity by replaying a click on guideContainer.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;

class ShowGuideClickListener implements View.OnClickListener {

	final CouponDetailActivity activity;

	ShowGuideClickListener(CouponDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Does nothing until the container exists and the flags array has a slot for section 1.
		if (activity.guideContainer != null
				&& activity.sectionExpanded != null
				&& activity.sectionExpanded.length > 1) {
			// Section 1 is set collapsed before the click, so a toggling handler opens it.
			activity.sectionExpanded[1] = false;
			activity.guideContainer.performClick();
		}
	}
}
