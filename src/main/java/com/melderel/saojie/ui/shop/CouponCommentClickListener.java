/*
 * Opens the comment list for the shop shown on the coupon detail screen, passing that shop's id as
 * the shop_id extra and starting it with request code 6.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.view.View;

class CouponCommentClickListener implements View.OnClickListener {

	final CouponDetailActivity activity;

	CouponCommentClickListener(CouponDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CommentListActivity.class);
		intent.putExtra("shop_id", activity.shop.get_id());
		activity.startActivityForResult(intent, 6);
	}
}
