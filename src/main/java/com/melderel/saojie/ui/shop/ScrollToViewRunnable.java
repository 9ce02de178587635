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
		int[] pos1 = new int[2];
		view.getLocationInWindow(pos1);
		int[] pos2 = new int[2];
		parent.activity.titleBar.getLocationInWindow(pos2);
		// Brings the view just below the title bar: view y 900, bar y 50, height 100 scrolls 750.
		parent.activity.scrollContainer.smoothScrollBy(0, pos1[1] - pos2[1] - parent.activity.titleBar.getHeight());
	}
}
