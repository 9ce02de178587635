/*
 * Closes the preview screen when a page's image is tapped, by finishing the activity held by the
 * pager adapter.
 */
package com.melderel.saojie.ui.common;

import android.view.View;

class ClosePreviewClickListener implements View.OnClickListener {
	final PhotoPagerAdapter adapter;

	ClosePreviewClickListener(PhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.activity.finish();
	}
}
