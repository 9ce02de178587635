/*
 * Row-click listener for the comment list screen; it holds the owning CommentListActivity, and row
 * taps currently trigger no action.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;
import android.widget.AdapterView;

class CommentListItemClickListener implements AdapterView.OnItemClickListener {

	final CommentListActivity activity;

	CommentListItemClickListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
