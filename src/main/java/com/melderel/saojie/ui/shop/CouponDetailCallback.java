/*
 * Handles the coupon-detail response for CouponDetailActivity. On success it takes the first
 * coupon returned and uses that coupon's shop if the activity had none. It then gives the shop to
 * the detail fragment, redraws the screen and hides loading. On error it shows the message and
 * hides loading.
 */
package com.melderel.saojie.ui.shop;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.CouponListEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

class CouponDetailCallback extends RequestCallback {
	final CouponDetailActivity activity;
	
    CouponDetailCallback(CouponDetailActivity activity, Context context,
			Class entityClass, boolean showOnStart,
			int loadingType, int messageId) {
		super(context, entityClass, showOnStart, loadingType, messageId);
		this.activity = activity;
	}

	@Override
    public boolean onError(int status, String error) {
        ToastUtils.showToast(error);
        activity.hideLoading();
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse apiResponse) {
        CouponListEntity couponsEntity = (CouponListEntity) apiResponse;
        
        // An empty or missing list leaves coupon and shop as they were, yet the fragment update
        // and populateData below still run with those values.
        if (couponsEntity.getData() != null && couponsEntity.getData().size() > 0) {
            activity.coupon = couponsEntity.getData().get(0);
            if (activity.shop == null) {
            	activity.shop = activity.coupon._shopID;
            }
        }
        
        activity.detailFragment.setShopData(activity.shop);
        
        activity.populateData();
        
        activity.hideLoading();
	        
        return false;
    }
}
