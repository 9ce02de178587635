/*
 * Handles the album list's title bar. Only the right-hand cancel text acts: it ends the activity
 * with RESULT_OK and close=true. Title and left clicks do nothing.
 */
package com.melderel.saojie.image;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

class AllPhotoTitleListener implements ViewActionListener {
	final AllPhotoListActivity activity;

	AllPhotoTitleListener(AllPhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleClick(View v) {
	}

	@Override
	public void onRightClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("close", true);
		// With close set, the picker also closes, just as on back.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	@Override
	public void onLeftClick(View v) {
	}

}
