/*
 * Title bar actions of the preview. The right icon adds or removes the current photo from the
 * selection and redraws. The left icon closes without setting a result.
 */
package com.melderel.saojie.image;

import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

class PreviewTitleListener implements ViewActionListener {
	final PhotoPreviewActivity activity;

	PreviewTitleListener(PhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleClick(View v) {
	}

	@Override
	public void onRightClick(View v) {
		PhotoItem photoItem = activity.photos.get(activity.position);
		if (activity.selectedPhotos.contains(photoItem)) {
			// contains and remove match by id through PhotoItem.equals.
			activity.selectedPhotos.remove(photoItem);
		} else {
			activity.selectedPhotos.add(photoItem);
		}
		activity.refreshState();
	}

	@Override
	public void onLeftClick(View v) {
		activity.finish();
	}

}
