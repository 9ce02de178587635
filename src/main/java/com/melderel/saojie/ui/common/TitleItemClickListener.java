package com.melderel.saojie.ui.common;

import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

/**
 * The left icon closes the preview; the right text is only the "i/n" counter.
 */
class TitleItemClickListener implements ViewActionListener {
	final ImagePreviewActivity activity;

	TitleItemClickListener(ImagePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(View view) {
		activity.finish();
	}

	@Override
	public void onItemClick(View view) {
	}

	@Override
	public void onItemLongClick(View view) {
	}
}
