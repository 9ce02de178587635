/*
 * Load-more handler for the order list that reloads the whole list instead of fetching a next
 * page.
 */
package com.melderel.saojie.ui.coupon;

import com.melderel.saojie.ui.custom.TransformChangedListener;

/**
 * The order request has no page, so loading more reloads the whole list.
 */
class LoadMoreListener implements TransformChangedListener {
	final CouponOrderListFragment fragment;

	LoadMoreListener(CouponOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTransformChanged() {
		// Passes false to the reload.
		fragment.loadOrders(false);
	}
}
