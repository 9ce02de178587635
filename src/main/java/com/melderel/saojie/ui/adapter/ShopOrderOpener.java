/*
 * Click handler on an order row's shop header. Like CouponOrderOpener, it opens the order detail
 * screen with the order and a list-source flag under request code 17.
 */
package com.melderel.saojie.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melderel.saojie.entity.OrderData;
import com.melderel.saojie.ui.coupon.OrderDetailActivity;

class ShopOrderOpener implements View.OnClickListener {
	private final Context context;
	private final OrderData order;

	ShopOrderOpener(Context context, OrderData order) {
		this.context = context;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("order", order);
		intent.putExtra("from_order_list", true);
		((Activity) context).startActivityForResult(intent, 17);
	}
}
