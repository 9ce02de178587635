/*
 * ArrayAdapter for shop rows that each carry a coupon block. getView delegates to the static
 * buildView, which fills the shop header and calls bindCoupons. bindCoupons shows two coupons, or
 * all of them while the shop is expanded, and adds a toggle row when there are more than two. The
 * expanded state lives on the ShopData itself, and CouponExpandListener re-runs bindCoupons with
 * the same holder, so a toggle rebuilds only that row.
 */
package com.melderel.saojie.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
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

/**
 * 店铺列表适配器
 */
public class ShopCouponListAdapter extends ArrayAdapter<ShopData> {

    /**
     * Kept for getView, which hands it to buildView.
     */
    private Context context;

    public ShopCouponListAdapter(Context context, int resource, List<ShopData> shops) {
        super(context, resource, shops);
        this.context = context;
    }
    
    /**
     * 构建单项店铺View
     */
    public static View buildView(final Context context, View view, ViewGroup parent, ShopData shop) {
        // Also usable without an instance, so other lists can build the same row.
        ShopViewHolder holder;
        if (view == null) {
            holder = new ShopViewHolder();
            // Inflating against the parent without attaching keeps the row's XML layout params.
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.shop_coupon_list_item, parent, false);
            ViewUtils.inject(holder, view);
            view.setTag(holder);
        }
        // Read from the tag for both new and recycled views, since a new view is tagged above.
        holder = (ShopViewHolder) view.getTag();
        holder.nameView.setText(shop.getZhName());
        // The shop travels on the container's tag; the click listener receives only the context.
        holder.upContainer.setTag(shop);
        // A new listener is created on every bind, including for recycled rows.
        holder.upContainer.setOnClickListener(new ShopClickListener(context));
        // The score stays 0 without a rating and is then hidden. INVISIBLE keeps its space. avg +
        // "" renders, for example, "4.5".
        float avg = 0;
        RateData rate = shop.getAvgRate();
        if (rate != null) {
            avg = rate.getAvg();
        }
        holder.scoreView.setText(avg + "");
        holder.scoreView.setVisibility(avg==0?View.INVISIBLE:View.VISIBLE);
        // When the shop type text is empty the impression line is removed entirely (GONE);
        // otherwise it is formatted through shop_impress.
        String feel = shop.getFormatShopType();
        if (TextUtils.isEmpty(shop.getFormatShopType())) {
            holder.feelView.setVisibility(View.GONE);
        } else {
            holder.feelView.setVisibility(View.VISIBLE);
            holder.feelView.setText(parent.getContext().getString(R.string.shop_impress,feel));
        }
        // Distance is always hidden in this row.
        holder.distanceView.setVisibility(View.GONE);
        bindCoupons(context, holder, shop);
        return view;
    }

    /**
     * Rebuilds the whole coupon block. CouponExpandListener also calls this on each toggle, so
     * every child and visibility is reset here.
     */
    static void bindCoupons(final Context context, final ShopViewHolder holder,
            final ShopData shop) {
        // The early return does not clear old children; they stay in the hidden container until
        // the next bind that has coupons.
        if (shop.getCoupons() == null || shop.getCoupons().isEmpty()) {
            holder.couponContainer.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            return;
        }
        holder.divider.setVisibility(View.VISIBLE);
        holder.couponContainer.setVisibility(View.VISIBLE);
        // Reassigned for every child, because each child needs its own params object.
        LinearLayout.LayoutParams couponParam = null;
        // 默认显示两条优惠
        int count = Math.min(2, shop.getCoupons().size());
        // 如果展开所有优惠，显示所有优惠
        if (shop.isExpandCoupon()) {
            // Example: with 5 coupons the count is 2 when collapsed and 5 when expanded; with 1
            // coupon it is 1 in both states.
            count = shop.getCoupons().size();
        }
        // Drops children from an earlier bind or expand state before re-adding.
        holder.couponContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            final CouponData coupon = shop.getCoupons().get(i);
            // Inflated with a null parent, so its size comes from couponParam below.
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.shop_coupon_list_coupon_child, null);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            // A coupon without an icon passes an empty string instead of a URL.
            ImageUtils.displayImage(coupon.getIcon()==null?"":coupon.getIcon().getLg(), icon);
            TextView couponNameView = (TextView) view.findViewById(R.id.name);
            TextView couponDesc = (TextView) view.findViewById(R.id.desc);
            TextView rate = (TextView) view.findViewById(R.id.star);
            TextView timeText = (TextView) view.findViewById(R.id.time);
            // A coupon without an active date has its time line removed.
            if (coupon.getActiveDate() != null) {
                timeText.setText(coupon.getActiveDate().getFormatTime());
                timeText.setVisibility(View.VISIBLE);
            } else {
                timeText.setVisibility(View.GONE);
            }
            // Each child opens its own coupon, with the shop passed along.
            view.setOnClickListener(new CouponClickListener(context, shop, coupon));
            couponNameView.setText(coupon.getName());
            // The description uses its Chinese text, or empty when there is none.
            couponDesc
                    .setText(coupon.getDescription() == null ? "" : coupon
                            .getDescription().getZh());

            couponParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 5 dp gap above every coupon.
            couponParam.topMargin = InputMethodUtils.dpToPx(context, 5);
            // Only the last coupon gets the bottom margin, and only when no "more" row follows.
            // That row appears when there are more than two coupons.
            if (i == count - 1 && shop.getCoupons().size() <= 2) {
                // Example: with 2 coupons the child at i = 1 gets 10 dp; with 3 coupons collapsed,
                // count is 2 and size 3, so no child gets it.
                couponParam.bottomMargin = InputMethodUtils.dpToPx(context, 10);
            }
            // Inserted at index i so the display order matches the coupon list.
            holder.couponContainer.addView(view, i, couponParam);
        }

        // 显示更多优惠信息
        if (shop.getCoupons().size() > 2) {
            // The toggle row is appended after the coupons, so it is always last.
            View otherView = LayoutInflater.from(context).inflate(R.layout.other_coupon, null);
            TextView textView = (TextView) otherView.findViewById(R.id.tvOtherCoupon);
            couponParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Centres the toggle row inside the container.
            couponParam.gravity = Gravity.CENTER;
            holder.couponContainer.addView(otherView, couponParam);
            // The collapsed label shows how many are hidden: 5 coupons show 2 and report 3 more.
            // When expanded, the label offers to collapse.
            if (shop.isExpandCoupon()) {
                // Expanded: a collapse label with an up arrow.
                textView.setText(context.getString(R.string.click_collapse));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            } else {
                textView.setText(context.getString(R.string.other_coupon, shop.getCoupons().size()-2));
                // Collapsed: a count of the hidden coupons with the filter arrow.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arraw, 0);
            }
            // The listener keeps this holder, so a toggle rebinds only this row's coupon block.
            otherView.setOnClickListener(new CouponExpandListener(shop, context, holder));
        }
        
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Builds or refreshes the row for the shop at this position.
        return buildView(context, view, parent, getItem(position));
    }

}
