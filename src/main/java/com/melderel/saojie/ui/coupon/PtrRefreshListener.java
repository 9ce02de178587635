/*
 * Pull-to-refresh handler for the order list that hands the reload to the fragment's handler and
 * allows a pull only when the list is scrolled to its top.
 */
package com.melderel.saojie.ui.coupon;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull to refresh: RefreshHandler reloads the orders when the user is logged in.
 */
class PtrRefreshListener implements PtrHandler {
	final CouponOrderListFragment fragment;

	PtrRefreshListener(CouponOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Posts message 0 instead of loading here; the reload runs when the handler processes it.
		fragment.refreshHandler.sendEmptyMessage(0);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Checks the fragment's list, not the content view the frame passes in.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
	}
}
