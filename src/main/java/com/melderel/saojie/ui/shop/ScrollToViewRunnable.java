/*
 * Scrolls the activity's container so the given view's top lands just below the title bar.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;

class ScrollToViewRunnable implements Runnable {

	final IntroSectionClickListener parent;

	private final View view;

	ScrollToViewRunnable(IntroSectionClickListener parent, View view) {
		this.parent = parent;
		this.view = view;
	}

	@Override
	public void run() {
		int[] viewLocation = new int[2];
		view.getLocationInWindow(viewLocation);
		int[] titleBarLocation = new int[2];
		parent.activity.titleBar.getLocationInWindow(titleBarLocation);
		// Example: view top 900, title bar top 50, height 100 gives 900 - 50 - 100 = 750 pixels
		// down.
		parent.activity.scrollContainer.smoothScrollBy(0, viewLocation[1] - titleBarLocation[1] - parent.activity.titleBar.getHeight());
	}
}
