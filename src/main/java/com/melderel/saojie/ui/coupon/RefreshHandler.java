/*
 * Handles any message by quietly reloading the fragment's orders, but only while a user is signed
 * in.
 */
package com.melderel.saojie.ui.coupon;

import android.os.Handler;
import android.os.Message;

import com.melderel.saojie.util.UserPrefs;

class RefreshHandler extends Handler {
	final CouponOrderListFragment fragment;

	RefreshHandler(CouponOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (UserPrefs.isLoggedIn()) {
			fragment.loadOrders(false);
		}
	}
}
