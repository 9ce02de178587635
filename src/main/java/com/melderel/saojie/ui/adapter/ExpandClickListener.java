/*
 * Switches an order between expanded (1) and collapsed (0) and rebuilds that order's coupon
 * section in place, using the holder it was given at bind time.
 */
package com.melderel.saojie.ui.adapter;

import android.content.Context;
import android.view.View;

import com.melderel.saojie.entity.OrderData;

class ExpandClickListener implements View.OnClickListener {
	private final OrderData order;
	private final Context context;
	private final CouponOrderViewHolder holder;

	ExpandClickListener(OrderData order, Context context, CouponOrderViewHolder holder) {
		this.order = order;
		this.context = context;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The state is stored on the order, so a later bindView shows it too.
		order.setExpandStatus(order.isExpand() ? 0 : 1);
		CouponOrderAdapter.bindCoupons(context, holder, order);
	}
}
