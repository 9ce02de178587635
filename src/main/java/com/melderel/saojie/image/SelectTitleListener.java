/*
 * Title bar actions of the picker. The right cancel text closes it without a result. The left icon
 * opens the album list under request code 2, which SelectAllPhotoActivity handles in
 * onActivityResult.
 */
package com.melderel.saojie.image;

import android.content.Intent;
import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

class SelectTitleListener implements ViewActionListener {
	final SelectAllPhotoActivity activity;
	
	SelectTitleListener(SelectAllPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleClick(View v) {
	}

	@Override
	public void onRightClick(View v) {
		activity.finish();
	}

	@Override
	public void onLeftClick(View v) {
		Intent intent = new Intent(activity, AllPhotoListActivity.class);
		activity.startActivityForResult(intent, 2);
	}


}
