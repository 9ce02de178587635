/*
 * Holds the views of one coupon order row, filled by xUtils injection in bindView. bindCoupons
 * rebuilds couponContainer and shows or hides line with it.
 */
package com.melderel.saojie.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;

final class CouponOrderViewHolder {
	@ViewInject(R.id.rlUpContainer)
	View upContainer;
	@ViewInject(R.id.tvShopName)
	TextView shopNameView;
	@ViewInject(R.id.tvOrderStatus)
	TextView statusView;
	@ViewInject(R.id.tvTime)
	TextView timeView;
	@ViewInject(R.id.llCoupon)
	ViewGroup couponContainer;
	@ViewInject(R.id.vLine)
	View line;
}
