package com.melderel.saojie.ui.common;

import android.support.v4.view.cl;

class PhotoPreviewPageListener implements cl {
	final ImagePreviewActivity activity;

	PhotoPreviewPageListener(ImagePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b(int state) {

	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
	}

	// a page was selected: remember it and update the counter
	@Override
	public void a(int index) {
		activity.currentPosition = index;
		activity.updateCounter();
	}
}
