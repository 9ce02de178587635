/*
 * Runs after an order is placed from CouponUseActivity. It opens OrderDetailActivity with the
 * shop, the new order id and the selected coupons, shows a success toast and closes the coupon
 * screen. On error it only shows the message, so the screen stays open.
 */
package com.melderel.saojie.ui.shop;

import android.content.Context;
import android.content.Intent;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.OrderEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.ui.coupon.OrderDetailActivity;
import com.melderel.saojie.util.ToastUtils;

import java.io.Serializable;

class CouponOrderCallback extends RequestCallback {
	final CouponUseActivity activity;
	
	CouponOrderCallback(CouponUseActivity activity, Context context,
			Class entityClass, boolean showOnStart,
			int loadingType, int messageId) {
		super(context, entityClass, showOnStart, loadingType, messageId);
		this.activity = activity;
	}

	@Override
    public boolean onError(int status, String error) {
        ToastUtils.showToast(error);
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse apiResponse) {
        OrderEntity orderEntity = (OrderEntity) apiResponse;
        
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("shop_data", activity.shop);
        intent.putExtra("order_id", orderEntity.getData().getOrderID());
        // The Serializable cast picks that putExtra overload. It throws ClassCastException unless
        // the runtime list type is Serializable.
        intent.putExtra("coupon_list", (Serializable) activity.selectedCoupons);
        
        ToastUtils.showToast(R.string.submit_order_success);
        
        activity.startActivity(intent);
        // Finishing after startActivity removes this screen, so going back from the order detail
        // does not return here.
        activity.finish();
        return false;
    }
}
