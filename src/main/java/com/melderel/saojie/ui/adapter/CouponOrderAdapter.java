/*
 * Fills a list of coupon orders with one row per order: a header with time, status and shop, then
 * a stack of coupon cards. bindView inflates or reuses the row and its injected holder, then calls
 * bindCoupons. bindCoupons sorts the order's coupons by status, shows a default number of cards
 * and adds a toggle row for the rest. The expanded state lives on the order, so
 * ExpandClickListener flips it and calls bindCoupons again on the same holder, and a later getView
 * shows the same state. Clicks on the shop header or on any card open the order detail screen.
 */
package com.melderel.saojie.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.lib.util.InputMethodUtils;
import com.lidroid.xutils.ViewUtils;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.CouponData;
import com.melderel.saojie.entity.OrderData;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.util.DateUtils;
import com.melderel.saojie.util.ImageUtils;

import java.util.Collections;
import java.util.List;

public class CouponOrderAdapter extends ArrayAdapter<OrderData> {
	private Context context;

	public CouponOrderAdapter(Context context, int resource, List<OrderData> objects) {
		super(context, resource, objects);
		this.context = context;
	}
	
	/**
	 * It is static and takes the context as an argument, so it binds a row without an adapter
	 * instance. A null convertView inflates a new row and stores its injected holder in the tag; a
	 * recycled row reads the holder back, so every view below is set again on each call.
	 */
	public static View bindView(Context context, View convertView, ViewGroup parent, OrderData order) {
		View view = convertView;
		CouponOrderViewHolder holder;
		if (view == null) {

			holder = new CouponOrderViewHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			view = inflater.inflate(R.layout.coupon_order_list_item, parent, false);
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (CouponOrderViewHolder) view.getTag();
		}
		holder.timeView.setText(DateUtils.formatTimestamp(order.getRequestTime(), "yyyy.MM.dd HH:mm"));
		holder.statusView.setText(order.getOrderStatusText());
		// Only the exact status "cancel" gets the gray color; every other status gets the fixed
		// blue. getOrderStatu() must not return null here.
		holder.statusView.setTextColor(order.getOrderStatu().equals("cancel") ? context.getResources()
				.getColor(R.color.text_color_gray_100) : Color.parseColor("#7ebbfd"));

		ShopData shop = order._shop;
		// The shop header and its click handler are bound only when the order has a shop; else a
		// recycled row drops the previous order's.
		if (shop != null) {
			holder.shopNameView.setText(shop.getFormatName());
			holder.upContainer.setTag(shop);
			holder.upContainer.setOnClickListener(new ShopOrderOpener(context, order));
		} else {
			holder.shopNameView.setText("");
			holder.upContainer.setOnClickListener(null);
		}
		
		bindCoupons(context, holder, order);
		return view;
	}

	/**
	 * Rebuilds the coupon section of a row from scratch, so it can run again on the same holder
	 * when the expand state changes. Null or empty coupons hide the section and its separator line
	 * and return early.
	 */
	static void bindCoupons(Context context, CouponOrderViewHolder holder, OrderData order) {
		if (order._coupons == null || order._coupons.isEmpty()) {
			holder.couponContainer.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
			return;
		}
		
		// Sorts the order's own list in place, highest status first, with ties kept in order. When
		// any valid coupons exist, the cards shown by default are the valid ones.
		Collections.sort(order._coupons, new CouponStatusComparator());
		
		holder.line.setVisibility(View.VISIBLE);
		holder.couponContainer.setVisibility(View.VISIBLE);
		
		int defaultCount = 0;
		// With three or more coupons, the collapsed view shows one card when only the first is
		// valid and the second is not (status below 1), otherwise two. Example: statuses 1,0,0
		// give 1; 1,1,0 give 2; 0,0,0 give 2. With two or fewer coupons, all are shown.
		if (order._coupons.size() > 2) {
			boolean firstInvalid = order._coupons.get(0).status < 1;
			boolean secondInvalid = order._coupons.get(1).status < 1;
			if (!firstInvalid && secondInvalid) {
				defaultCount = 1;
			} else {
				defaultCount = 2;
			}
		} else {
			defaultCount = order._coupons.size();
		}
		// Clears the cards from any earlier bind of this holder before new ones are added.
		holder.couponContainer.removeAllViews();
		
		// 展开的情况，大于默认的个数
		int count = order.isExpand() ? order._coupons.size() : defaultCount;
		
		for (int i = 0; i < count; i++) {
			CouponData coupon = order._coupons.get(i);
			// Inflated without a parent; its layout params are set below when the card is added.
			RelativeLayout child = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.coupon_order_list_coupon_child, null);
			
			ImageView iconView = (ImageView) child.findViewById(R.id.icon);
			// A coupon without an icon passes an empty URL to the image loader.
			String iconUrl = coupon.getIcon() == null ? "" : coupon.getIcon().getLg();
			ImageUtils.displayImage(iconUrl, iconView);
			
			TextView nameView = (TextView) child.findViewById(R.id.name);
			TextView descView = (TextView) child.findViewById(R.id.desc);
			TextView timeView = (TextView) child.findViewById(R.id.time);
			
			// status 为 1 表示未过期
			TextView outOfDateView = (TextView) child.findViewById(R.id.tvOutOfDate);
			outOfDateView.setVisibility(coupon.status == 1 ? View.GONE : View.VISIBLE);
			// Any status other than exactly 1 counts as not valid here, including values above 1.
			if (coupon.status != 1) {
				nameView.setTextColor(context.getResources().getColor(R.color.text_color_gray_500));
				timeView.setTextColor(context.getResources().getColor(R.color.text_color_gray_500));
			} else {
				nameView.setTextColor(context.getResources().getColor(R.color.text_color_gray_90));
				timeView.setTextColor(context.getResources().getColor(R.color.text_color_gray_100));
			}
			
			View couponContainer = child.findViewById(R.id.flCouponContainer);
			// Each card opens the detail screen for the whole order, not for this coupon.
			couponContainer.setOnClickListener(new CouponOrderOpener(context, order));
			
			// Cards without an active date hide the time line.
			if (coupon.getActiveDate() != null) {
				timeView.setText(coupon.getActiveDate().getFormatTime());
				timeView.setVisibility(View.VISIBLE);
			} else {
				timeView.setVisibility(View.GONE);
			}
			
			nameView.setText(coupon.getName());
			
			// Uses the Chinese text of the description, or an empty string when there is none.
			descView.setText(coupon.getDescription() == null ? "" : coupon.getDescription().getZh());

			LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are given in dp and converted to pixels: 5 above and 15 on each side.
			childParams.topMargin = InputMethodUtils.dpToPx(context, 5);
			childParams.leftMargin = InputMethodUtils.dpToPx(context, 15);
			childParams.rightMargin = InputMethodUtils.dpToPx(context, 15);
			// 全部显示时，默认个数中的最后一个加底部间距
			if (i == defaultCount - 1 && order._coupons.size() <= count) {
				childParams.bottomMargin = InputMethodUtils.dpToPx(context, 5);
			}
			holder.couponContainer.addView(child, childParams);
		}
		
		// The toggle row appears only when there are more coupons than the default count, in both
		// states. Expanded, it shows the collapse text with an up arrow; collapsed, it shows the
		// hidden count, e.g. 5 coupons with a default of 2 shows 3.
		if (order._coupons.size() > defaultCount) {
			//添加其它优惠券的view
			View otherCouponView = LayoutInflater.from(context).inflate(R.layout.other_coupon, null);
			LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			childParams.gravity = Gravity.CENTER_HORIZONTAL;
			holder.couponContainer.addView(otherCouponView, childParams);
			TextView otherCoupondTextView = (TextView) otherCouponView.findViewById(R.id.tvOtherCoupon);
			if (order.isExpand()) {
				otherCoupondTextView.setText(context.getString(R.string.click_collapse));
				otherCoupondTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
			} else {
				otherCoupondTextView.setText(context.getString(R.string.other_coupon, order._coupons.size() - defaultCount));
				otherCoupondTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arraw, 0);
			}
			// A click rebinds only this section, through the same holder.
			otherCouponView.setOnClickListener(new ExpandClickListener(order, context, holder));
		}
	}



	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		OrderData order = getItem(position);
		return bindView(context, convertView, parent, order);
	}

}
