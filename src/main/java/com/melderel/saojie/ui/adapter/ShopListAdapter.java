/*
 * Renders shops in two row layouts: bindCouponItem for a compact coupon-shop row, and bindShopItem
 * for the full row with logo, rating, area, distance and a collapsible coupon strip. Both are
 * static so other lists can call them. This adapter's getView uses bindShopItem with the keyword
 * and highlight flag set through its setters. Both layouts share bindSupportIcons. bindShopItem
 * ends with updateCouponExpand, which draws either the full coupon list or an icon-only preview
 * depending on the shop's expand status.
 */
package com.melderel.saojie.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.lib.util.InputMethodUtils;
import com.lidroid.xutils.ViewUtils;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.CouponData;
import com.melderel.saojie.entity.RateData;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.util.ImageUtils;

import java.util.List;

public class ShopListAdapter extends ArrayAdapter<ShopData> {

	private Context context;

	private boolean highlightEnabled = false;
	private String searchKeyword = "";

	public ShopListAdapter(Context context, int textViewResourceId, List<ShopData> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	}

	// 领劵商家
	public static View bindCouponItem(Context context, View convertView, ViewGroup parent, ShopData data, boolean showDivider) {
		// A recycled convertView must carry a ShopItemViewHolder tag, as views built here do. A
		// missing average rate leaves count and score at 0, which hides the comment count and
		// shows a score of 0.0.
		ShopItemViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ShopItemViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_list_item_for_coupon, parent, false);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShopItemViewHolder) convertView.getTag();
		}
		viewHolder.shopName.setText(data.getFormatName());
		viewHolder.closedText.setVisibility(View.INVISIBLE);
		RateData avgData = data.getAvgRate();
		float count = 0;
		float avg = 0;
		if (avgData != null) {
			count = avgData.getCount();
			avg = avgData.getAvg();
		}
		viewHolder.description.setText(parent.getContext().getString(R.string.comment_count, (int) count));
		viewHolder.description.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
		viewHolder.score.setText(avg + "");
		String shopImpress = data.getFormatShopType();
		// An empty shop type hides the impression line with GONE, so it takes no space.
		if (TextUtils.isEmpty(data.getFormatShopType())) {
			viewHolder.extraDescription.setVisibility(View.GONE);
		} else {
			viewHolder.extraDescription.setVisibility(View.VISIBLE);
			viewHolder.extraDescription.setText(parent.getContext().getString(R.string.shop_impress, shopImpress));
		}
		bindSupportIcons(context, viewHolder, data);

		viewHolder.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
		return convertView;
	}

	// 普通商家
	public static View bindShopItem(Context context, View convertView, ViewGroup parent, ShopData data, boolean showDivider, boolean highlightEnabled, String searchKeyword) {
		ShopItemViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ShopItemViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_list_item, parent, false);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShopItemViewHolder) convertView.getTag();
		}
		// 设置店铺logo
		ImageUtils.displayImage(data.getShopPictureSmall(), viewHolder.logo);
		// With highlighting on, every non-overlapping occurrence of the keyword in the formatted
		// name gets a colored span.
		if (highlightEnabled) {
			// Highlighted names may wrap. The plain name goes back to the layout's single line.
			viewHolder.shopName.setSingleLine(false);
			String name2Show = data.getFormatName().toString();
			SpannableString s = new SpannableString(name2Show);

			if (!TextUtils.isEmpty(searchKeyword) && name2Show.contains(searchKeyword)) {// 设置高亮
				// Each pass cuts the consumed text off name2Show, and offset maps each match back
				// to the full string. For example, in 'abcab' with keyword 'ab', the first match
				// is at 0 and offset becomes 2. The rest, 'cab', matches at 1, so the second span
				// covers 3 to 5.
				int offset = 0;
				while (true) {
					int index = name2Show.indexOf(searchKeyword);
					if (index < 0) {
						break;
					}
					s.setSpan(new ForegroundColorSpan(Color.parseColor("#967bdc")), index + offset, index + offset + searchKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					offset = offset + index + searchKeyword.length();
					name2Show = name2Show.substring(index + searchKeyword.length());
					if (name2Show.length() == 0) {
						break;
					}
				}
			}
			viewHolder.shopName.setText(s);
		} else {
			viewHolder.shopName.setSingleLine(true);
			// Unhighlighted rows show getZhName rather than the formatted name used when
			// highlighting.
			viewHolder.shopName.setText(data.getZhName());
		}
		viewHolder.closedText.setVisibility(View.GONE);
		viewHolder.upContainer.setTag(data);
		viewHolder.upContainer.setOnClickListener(new ShopDetailClickListener(context));
		// 店铺评价，评价人数，标签
		RateData avgData = data.getAvgRate();
		float count = 0;
		float avg = 0;
		if (avgData != null) {
			count = avgData.getCount();
			avg = avgData.getAvg();
		}
		// The count text stays empty when there are no ratings, which drives the four-way choice
		// below. If both are present, count and shop type join as 'count  |  type'. If only one is
		// present, it shows alone. If both are empty, the line is GONE.
		String sCount = "";
		if (count > 0) {
			sCount = parent.getContext().getString(R.string.comment_count, (int) count);
		}
		String shopImpress = data.getFormatShopType();
		viewHolder.description.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(sCount)) {
			if (!TextUtils.isEmpty(shopImpress)) {
				String desStr = sCount + "  |  " + shopImpress;
				SpannableString s = new SpannableString(desStr);
				// The span covers the first three characters of the separator: its two leading
				// spaces and the bar. A 5-char count text gives the span 5 to 8.
				s.setSpan(new ForegroundColorSpan(Color.parseColor("#cccccc")), sCount.length(), sCount.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.description.setText(s);
			} else {
				viewHolder.description.setText(sCount);
			}

		} else {
			if (!TextUtils.isEmpty(shopImpress)) {
				viewHolder.description.setText(shopImpress);
			} else {
				viewHolder.description.setVisibility(View.GONE);
			}
		}
		viewHolder.score.setText(avg + "");
		// A zero average hides the score with INVISIBLE, which keeps its space in the row.
		viewHolder.score.setVisibility(avg == 0 ? View.INVISIBLE : View.VISIBLE);
		// 商家地址，距离
		String area = data.getArea();
		String distanceStr = data.getDistanceString();
		viewHolder.extraDescription.setVisibility(View.VISIBLE);
		// Area and distance follow the same pattern as the description line. The location icon
		// appears only when there is an area, and it is cleared otherwise so a recycled row does
		// not keep it.
		if (!TextUtils.isEmpty(area)) {
			if (!TextUtils.isEmpty(distanceStr)) {
				String desStr = area + "  /  " + distanceStr;
				SpannableString s = new SpannableString(desStr);
				s.setSpan(new ForegroundColorSpan(Color.parseColor("#cccccc")), area.length(), area.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.extraDescription.setText(s);
			} else {
				viewHolder.extraDescription.setText(area);
			}

			viewHolder.extraDescription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shop_location, 0, 0, 0);
		} else {
			if (!TextUtils.isEmpty(distanceStr)) {
				viewHolder.extraDescription.setText(distanceStr);
			} else {
				viewHolder.extraDescription.setVisibility(View.GONE);
			}

			viewHolder.extraDescription.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		bindSupportIcons(context, viewHolder, data);

		// The arrow and the strip's click handler are active only with two or more coupons. With
		// one or none, the listener is removed so a recycled row does not keep a stale one.
		if (data.getCoupons() != null && data.getCoupons().size() > 1) {
			viewHolder.arrow.setVisibility(View.VISIBLE);
			viewHolder.couponContainer.setOnClickListener(new CouponExpandClickListener(data, context, viewHolder));
		} else {
			viewHolder.couponContainer.setOnClickListener(null);
			viewHolder.arrow.setVisibility(View.INVISIBLE);
		}

		// Sets the arrow's direction and the coupon strip from the shop's expand status. The arrow
		// visibility chosen above is left as it is.
		updateCouponExpand(context, viewHolder, data);

		viewHolder.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * Rebuilds the feature icon strip on every bind. The strip is cleared and hidden, then each
	 * supported feature appends a 30x30 pixel icon with a 3 dp left margin and makes the strip
	 * visible.
	 */
	private static void bindSupportIcons(Context context, ShopItemViewHolder viewHolder, ShopData data) {
		viewHolder.smallIcons.removeAllViews();
		viewHolder.smallIcons.setVisibility(View.GONE);
		if (data.isSupportZh()) {
			viewHolder.smallIcons.setVisibility(View.VISIBLE);
			ImageView icon = new ImageView(context);
			icon.setBackgroundColor(context.getResources().getColor(R.color.image_default_bg));
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(30, 30);
			iconParams.leftMargin = InputMethodUtils.dpToPx(context, 3);
			icon.setImageResource(R.drawable.ic_zh);
			viewHolder.smallIcons.addView(icon, iconParams);
		}
		if (data.isSupportWifi()) {
			viewHolder.smallIcons.setVisibility(View.VISIBLE);
			ImageView icon = new ImageView(context);
			icon.setBackgroundColor(context.getResources().getColor(R.color.image_default_bg));
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(30, 30);
			iconParams.leftMargin = InputMethodUtils.dpToPx(context, 3);
			icon.setImageResource(R.drawable.ic_wifi);
			viewHolder.smallIcons.addView(icon, iconParams);
		}
		if (data.isSupportDeposit()) {
			viewHolder.smallIcons.setVisibility(View.VISIBLE);
			ImageView icon = new ImageView(context);
			icon.setBackgroundColor(context.getResources().getColor(R.color.image_default_bg));
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(30, 30);
			iconParams.leftMargin = InputMethodUtils.dpToPx(context, 3);
			icon.setImageResource(R.drawable.ic_deposit);
			viewHolder.smallIcons.addView(icon, iconParams);
		}
	}

	static void updateCouponExpand(Context context, ShopItemViewHolder viewHolder, ShopData data) {
		viewHolder.arrow.setImageResource(data.isExpandCoupon() ? R.drawable.ic_arrow_up : R.drawable.ic_filter_arraw);
		if (data.isExpandCoupon()) {
			showExpandedCoupons(context, viewHolder, data);
		} else {
			showCollapsedCoupons(context, viewHolder, data);
		}
	}

	/**
	 * Expanded mode lists every coupon with its icon and name in couponDetail and hides the
	 * preview. A shop with no coupons hides the whole container.
	 */
	private static void showExpandedCoupons(Context context, ShopItemViewHolder viewHolder, ShopData data) {
		if (data.getCoupons() == null || data.getCoupons().isEmpty()) {
			viewHolder.couponContainer.setVisibility(View.GONE);
		} else {
			viewHolder.couponContainer.setVisibility(View.VISIBLE);
			viewHolder.couponDetail.setVisibility(View.VISIBLE);
			viewHolder.couponPreview.setVisibility(View.GONE);
			// Clearing first stops repeated binds on a recycled row from stacking coupon views.
			viewHolder.couponDetail.removeAllViews();
			int count = data.getCoupons().size();
			for (int index = 0; index < count; index++) {
				CouponData coupon = data.getCoupons().get(index);
				LinearLayout couponLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.shop_list_coupon_child, null);

				ImageView img = (ImageView) couponLayout.findViewById(R.id.icon);
				TextView txt = (TextView) couponLayout.findViewById(R.id.txt);
				txt.setText(coupon.getName());// 优惠券名字
				ImageUtils.displayImage(coupon.getIcon() == null ? "" : coupon.getIcon().getSm(), img);
				viewHolder.couponDetail.addView(couponLayout);
			}
		}
	}

	/**
	 * Collapsed mode shows only icons, one per coupon, in couponPreview, and hides the detail
	 * list.
	 */
	private static void showCollapsedCoupons(Context context, ShopItemViewHolder viewHolder, ShopData data) {
		if (data.getCoupons() == null || data.getCoupons().isEmpty()) {
			viewHolder.couponContainer.setVisibility(View.GONE);
		} else {
			viewHolder.couponContainer.setVisibility(View.VISIBLE);
			viewHolder.couponDetail.setVisibility(View.GONE);
			viewHolder.couponPreview.setVisibility(View.VISIBLE);
			viewHolder.couponPreview.removeAllViews();

			int count = data.getCoupons().size();
			for (int index = 0; index < count; index++) {
				CouponData coupon = data.getCoupons().get(index);
				LinearLayout couponLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.shop_coupon_preview_item, null);

				ImageView img = (ImageView) couponLayout.findViewById(R.id.icon);
				ImageUtils.displayImage(coupon.getIcon() == null ? "" : coupon.getIcon().getSm(), img);

				viewHolder.couponPreview.addView(couponLayout);
			}
		}
	}

	/**
	 * Only getView reads this, so rows already bound keep their old highlighting until they are
	 * redrawn.
	 */
	public void setSearchKeyword(String keyword) {
		this.searchKeyword = keyword;
	}

	public void setHighlightEnabled(boolean enabled) {
		this.highlightEnabled = enabled;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row gets a divider and the adapter's current highlight settings.
		return bindShopItem(context, convertView, parent, getItem(position), true, highlightEnabled, searchKeyword);
	}
}
