package com.melderel.saojie.image;

import android.support.v4.view.cl;

class PreviewPageListener implements cl {

	final PhotoPreviewActivity activity;

	PreviewPageListener(PhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b(int state) {
	}

	@Override
	public void a(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void a(int position) {
		// Keeps position in step with the page, since refreshState and toggling read it.
		activity.position = position;
		activity.refreshState();
	}

}
