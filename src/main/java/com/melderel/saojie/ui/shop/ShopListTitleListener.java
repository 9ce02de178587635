package com.melderel.saojie.ui.shop;

import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

/**
 * Title bar actions for ShopListActivity: the left (back) item closes the screen.
 */
class ShopListTitleListener implements ViewActionListener {
	final ShopListActivity activity;

	ShopListTitleListener(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(View view) {
		activity.finish();
	}

	@Override
	public void onItemClick(View view) {
	}

	@Override
	public void onItemLongClick(View view) {
	}
}
