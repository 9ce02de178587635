/*
 * Opens the shop detail screen for a tapped search result, passing that result as the shop_data
 * extra and starting it with request code 4.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class ShopItemClickListener implements AdapterView.OnItemClickListener {

	final ShopSearchActivity activity;

	ShopItemClickListener(ShopSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ShopDetailActivity.class);
		// Position indexes resultData directly.
		intent.putExtra("shop_data", activity.resultData.get(position));
		activity.startActivityForResult(intent, 4);
	}
}
