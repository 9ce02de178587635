/*
 * Opens the shop detail screen for the ShopData stored in the tapped view's tag, under request
 * code 4.
 */
package com.melderel.saojie.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.ui.shop.ShopDetailActivity;

class ShopDetailClickListener implements View.OnClickListener {

	private final Context context;

	ShopDetailClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, ShopDetailActivity.class);
		// The clicked view must carry its ShopData as tag, and the context must be an Activity for
		// the cast that follows.
		ShopData data = (ShopData) v.getTag();
		intent.putExtra("shop_data", data);
		((Activity) context).startActivityForResult(intent, 4);
	}
}
