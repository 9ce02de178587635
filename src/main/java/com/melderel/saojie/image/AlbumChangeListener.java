/*
 * Bridges LocalPhotoManager to SelectAllPhotoActivity: when a scan ends, it pushes the manager's
 * photo list into the activity. Media changes are ignored.
 */
package com.melderel.saojie.image;

class AlbumChangeListener implements PhotoChangeListener {

	final SelectAllPhotoActivity activity;

	AlbumChangeListener(SelectAllPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScanFinished() {
		activity
				.setPhotos(LocalPhotoManager.getInstance().getPhotos());
	}

	@Override
	public void onMediaChanged() {
	}
}
