/*
 * Reacts to a tap on the comment screen's add-label control by opening a WarningDialog with the
 * add_lable title, whose text result goes to AddLabelCallback for this listener.
 */
package com.melderel.saojie.ui.shop;

import com.melderel.saojie.R;
import com.melderel.saojie.ui.custom.LabelActionListener;
import com.melderel.saojie.ui.custom.WarningDialog;

class AddLabelListener implements LabelActionListener {

	final CommentActivity activity;

	AddLabelListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLabelClick() {
		WarningDialog warningDialog = new WarningDialog(activity,
				3,
				new AddLabelCallback(this));
		warningDialog.setTitle(activity.getString(R.string.add_lable));
		warningDialog.show();
	}

	@Override
	public void onImageClick() {
	}
}
