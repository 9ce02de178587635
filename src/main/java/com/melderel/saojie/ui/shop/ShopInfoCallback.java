/*
 * On a successful shop-info response, stores the returned shop in CouponUseActivity and redraws
 * it. A null shop leaves the activity untouched and not redrawn. Errors only show the message as a
 * toast, and both handlers return false.
 */
package com.melderel.saojie.ui.shop;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.ShopEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

class ShopInfoCallback extends RequestCallback {
	final CouponUseActivity activity;
	
    ShopInfoCallback(CouponUseActivity activity, Context context,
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
        ShopEntity shopEntity = (ShopEntity) apiResponse;
        
        if (shopEntity.getData() != null) {
            activity.shop = shopEntity.getData();
            activity.populateData();
        }
        
        return false;
    }
}
