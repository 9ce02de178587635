/*
 * Click listener that holds the comment activity and takes no action when clicked.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final CommentActivity activity;

	EmptyClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
