/*
 * Applies a shop detail response to ShopDetailActivity. A non-null payload replaces the activity's
 * shop data and refreshes its views. The detail fragment is then handed the shop data, the content
 * is made visible and loading is hidden.
 */
package com.melderel.saojie.ui.shop;

import android.content.Context;
import android.view.View;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.ShopEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

class ShopDetailCallback extends RequestCallback {
    final ShopDetailActivity activity;

    ShopDetailCallback(ShopDetailActivity activity, Context context, Class<?> entityClass, boolean showOnStart, int loadingType, int messageId) {
        super(context, entityClass, showOnStart, loadingType, messageId);
        this.activity = activity;
    }

    @Override
    public boolean onError(int errorCode, String errorMsg) {
        ToastUtils.showToast(errorMsg);
        // An error hides loading but leaves the content view as it was.
        activity.hideLoading();
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        ShopEntity entity = (ShopEntity) response;
        if(entity.getData()!=null) {
            activity.shopData = entity.getData();
            activity.updateShopView();
        }
        // The steps from here on run even when the payload was null, so the fragment gets whatever
        // shop data the activity already held, possibly null.
        activity.detailFragment.setShopData(activity.shopData);
        activity.contentView.setVisibility(View.VISIBLE);
        activity.hideLoading();
        return false;
    }
}
