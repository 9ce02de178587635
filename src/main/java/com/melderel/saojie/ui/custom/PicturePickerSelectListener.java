/*
 * Single-method callback; the argument is a ListView row position starting at 0.
 */
package com.melderel.saojie.ui.custom;

/**
 * PicturePickerPopup calls this with the tapped row's position, then closes.
 */
public interface PicturePickerSelectListener {
	void onPickerItemSelected(int position);
}
