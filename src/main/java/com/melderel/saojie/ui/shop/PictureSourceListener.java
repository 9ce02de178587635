/*
 * Turns the picture-source choice into an action on the comment activity: index 0 calls takePhoto,
 * and any other index calls pickPhotos.
 */
package com.melderel.saojie.ui.shop;

class PictureSourceListener implements com.melderel.saojie.ui.custom.PicturePickerSelectListener {

	final PicturePickerClickListener parent;

	PictureSourceListener(PicturePickerClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onPickerItemSelected(int position) {
		if (position == 0) {
			parent.activity.takePhoto();
		} else {
			parent.activity.pickPhotos();
		}
	}
}
