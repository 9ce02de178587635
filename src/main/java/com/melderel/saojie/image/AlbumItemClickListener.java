/*
 * Item click handler for the album list: puts the tapped album in the result as the "album" extra
 * with RESULT_OK, then closes the screen.
 */
package com.melderel.saojie.image;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped album to the picker, which then shows its photos.
 */
class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final AllPhotoListActivity activity;

	AlbumItemClickListener(AllPhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The position indexes activity.albums directly, so the list rows must be in the same
		// order as that list.
		intent.putExtra("album", activity.albums.get(position));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
