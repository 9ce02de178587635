/*
 * Title bar listener for the image preview: a left click closes the screen and the other callbacks
 * do nothing.
 */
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
	public void onLeftClick(View view) {
		activity.finish();
	}

	@Override
	public void onTitleClick(View view) {
	}

	@Override
	public void onRightClick(View view) {
	}
}
