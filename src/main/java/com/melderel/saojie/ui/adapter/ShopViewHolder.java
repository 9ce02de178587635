/*
 * Holds the views of one shop row. Each field names its view id in an xUtils @ViewInject
 * annotation, which ViewUtils.inject uses to fill it from a row view. CouponExpandListener passes
 * an instance to ShopCouponListAdapter.bindCoupons.
 */
package com.melderel.saojie.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;

/**
 * 店铺View持有类
 */
class ShopViewHolder {
    
    @ViewInject(R.id.tvShopName)
    TextView nameView;
    
    @ViewInject(R.id.vLine)
    View divider;
    
    @ViewInject(R.id.tvDistance)
    TextView distanceView;
    
    @ViewInject(R.id.tvShopScore)
    TextView scoreView;
    
    @ViewInject(R.id.tvShopFeel)
    TextView feelView;
    
    @ViewInject(R.id.llCoupon)
    ViewGroup couponContainer;
    
    @ViewInject(R.id.rlUpContainer)
    View upContainer;
}
