/*
 * Caches the views of one shop row: logo, name, score, closed label, two description texts,
 * divider, and the coupon area with its preview, detail and arrow parts. xUtils assigns every
 * field from the @ViewInject id above it.
 */
package com.melderel.saojie.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;

class ShopItemViewHolder {
	@ViewInject(R.id.ivLogo)
	ImageView logo;
	@ViewInject(R.id.tvShopName)
	TextView shopName;
	@ViewInject(R.id.tvDescription)
	TextView description;
	@ViewInject(R.id.tvShopScore)
	TextView score;
	@ViewInject(R.id.tvShopClose)
	TextView closedText;
	@ViewInject(R.id.tvDescription1)
	TextView extraDescription;
	@ViewInject(R.id.llCoupon)
	View couponContainer;
	@ViewInject(R.id.divider)
	View divider;
	@ViewInject(R.id.llCouponDetail)
	ViewGroup couponDetail;
	@ViewInject(R.id.llCouponPreview)
	ViewGroup couponPreview;
	@ViewInject(R.id.llSmallIcon)
	ViewGroup smallIcons;
	@ViewInject(R.id.ivArraw)
	ImageView arrow;
	@ViewInject(R.id.rlUpContainer)
	View upContainer;
}
