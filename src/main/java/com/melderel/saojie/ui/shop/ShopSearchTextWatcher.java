/*
 * Watches the shop search box. Clearing it hides the result list, deleteAllButton and the empty
 * view, while any text shows deleteAllButton.
 */
package com.melderel.saojie.ui.shop;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ShopSearchTextWatcher implements TextWatcher {

	final ShopSearchActivity activity;

	ShopSearchTextWatcher(ShopSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The length is read from searchEdit, not from s, and results are left unchanged while
		// text remains.
		if (activity.searchEdit.getText().length() == 0) {
			activity.resultList.setVisibility(View.GONE);
			activity.deleteAllButton.setVisibility(View.GONE);
			activity.setEmptyVisible(false);
		} else {
			activity.deleteAllButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
