/*
 * Receives the add-label dialog's result and, when the entered text is non-empty, appends it to
 * the comment activity's impressions list and calls refreshLables so the labels are redrawn.
 */
package com.melderel.saojie.ui.shop;

import android.text.TextUtils;

import com.melderel.saojie.ui.custom.WarningDialogListener;

class AddLabelCallback implements WarningDialogListener {

	final AddLabelListener parent;

	AddLabelCallback(AddLabelListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onConfirmText(String text) {
		if (!TextUtils.isEmpty(text)) {
			parent.activity.impressions.add(text);
			parent.activity.refreshLables();
		}
	}

	@Override
	public void onMiddleClick() {
	}
}
