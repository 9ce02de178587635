/*
 * Opens a picture-source popup for the comment screen. The soft keyboard is hidden first, the
 * popup rows come from the select_picture string array laid out with simple_popwindow_item, and
 * the index of the chosen row goes to PictureSourceListener.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;

import com.base.lib.util.InputMethodUtils;
import com.melderel.saojie.R;
import com.melderel.saojie.ui.custom.PicturePickerPopup;

import java.util.ArrayList;
import java.util.Arrays;

class PicturePickerClickListener implements View.OnClickListener {

	final CommentActivity activity;

	PicturePickerClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodUtils.hideKeyboard(activity);

		String[] arr = activity.getResources().getStringArray(R.array.select_picture);

		ArrayList<String> items = new ArrayList<String>(Arrays.asList(arr));

		PicturePickerPopup popup = new PicturePickerPopup(activity, R.layout.simple_popwindow_item, items);
		popup.setOnItemSelectedListener(new PictureSourceListener(this));
		popup.show();
	}
}
