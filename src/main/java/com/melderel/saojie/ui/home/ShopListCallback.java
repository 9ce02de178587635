/*
 * Handles the shop list response for ExcellentShopListActivity. An error shows the server message
 * as a toast. A success refills the activity's shared shops list and refreshes its adapter.
 */
package com.melderel.saojie.ui.home;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.HotShopListEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

class ShopListCallback extends RequestCallback {
    final ExcellentShopListActivity shopActivity;

    ShopListCallback(ExcellentShopListActivity activity, Context context, Class entityClass, boolean showOnStart,
            int loadingType, int messageId) {
        super(context, entityClass, showOnStart, loadingType, messageId);
        shopActivity = activity;
    }

    @Override
    public boolean onError(int code, String msg) {
        ToastUtils.showToast(msg);
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        HotShopListEntity result = (HotShopListEntity) response;
        // The list is cleared before the null check, so a response without data leaves it empty.
        shopActivity.shops.clear();
        if (result.data != null && result.data != null) {
            // 最多显示 8 家店铺
            int size = result.data.size() > 8 ? 8 : result.data.size();
            for (int i = 0; i < size; i++) {
                if (result.data.get(i).shop != null) {
                    shopActivity.shops.add(result.data.get(i).shop);
                }
            }
        }
        shopActivity.adapter.notifyDataSetChanged();
        return false;
    }
}
