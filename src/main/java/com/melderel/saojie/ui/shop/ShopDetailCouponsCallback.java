/*
 * Stores the shop's coupon list on ShopDetailActivity and asks the activity to render it, then
 * hides the loading view whether or not data came back. Errors only show the message.
 */
package com.melderel.saojie.ui.shop;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.CouponListEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

class ShopDetailCouponsCallback extends RequestCallback {
    final ShopDetailActivity activity;

    ShopDetailCouponsCallback(ShopDetailActivity activity, Context context, Class<?> entityClass, boolean showOnStart, int loadingType, int messageId) {
        super(context, entityClass, showOnStart, loadingType, messageId);
        this.activity = activity;
    }

    @Override
    public boolean onError(int errorCode, String errorMsg) {
        ToastUtils.showToast(errorMsg);
        activity.hideLoading();
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        CouponListEntity entity = (CouponListEntity) response;
        // Without data, the activity keeps its previous coupons.
        if(entity.getData()!=null) {
            activity.coupons = entity.getData();
            // Two or fewer coupons start expanded, e.g. 2 gives true and 3 gives false.
            activity.couponsExpanded = activity.coupons.size() <= 2;
            activity.renderCoupons(activity.coupons);
        }
        activity.hideLoading();
        return false;
    }
}
