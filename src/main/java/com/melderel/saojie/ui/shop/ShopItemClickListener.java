package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class ShopItemClickListener implements AdapterView.OnItemClickListener {

	final ShopSearchActivity activity;

	ShopItemClickListener(ShopSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ShopDetailActivity.class);
		// Position indexes resultData directly; the item is cast to Serializable so it can travel
		// as the shop_data extra.
		intent.putExtra("shop_data", (Serializable) activity.resultData.get(position));
		activity.startActivityForResult(intent, 4);
	}
}
