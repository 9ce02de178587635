/*
 * Runs a search with the search box's current text when the keyboard's search action fires; other
 * editor actions are ignored.
 */
package com.melderel.saojie.ui.shop;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final ShopSearchActivity activity;

	SearchEditorActionListener(ShopSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.search(activity.searchEdit.getText().toString());
		}
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}
}
