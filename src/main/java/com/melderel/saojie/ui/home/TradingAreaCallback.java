/*
 * Handles the trading-area reply for HomeFragment. On success it replaces tradingAreas, fills the
 * five shop slots and sets status 3. On error it shows the message and sets status 2, so the
 * fragment resends on its next resume or visibility change.
 */
package com.melderel.saojie.ui.home;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.TradingAreaListEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

class TradingAreaCallback extends RequestCallback {

    final HomeFragment fragment;

    TradingAreaCallback(HomeFragment fragment, Context context, Class entityClass, boolean showOnStart, int loadingType, int messageId) {
        super(context, entityClass, showOnStart, loadingType, messageId);
        this.fragment = fragment;
    }

    @Override
    public boolean onError(int errorCode, String msg) {
        ToastUtils.showToast(msg);
        fragment.tradingAreaStatus = 2;
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        TradingAreaListEntity result = (TradingAreaListEntity) response;
        fragment.tradingAreas.clear();
        // A null data list leaves tradingAreas empty, so bindTradingAreas clears all five slots.
        if (result.data != null) {
            fragment.tradingAreas.addAll(result.data);
        }
        fragment.bindTradingAreas();
        fragment.tradingAreaStatus = 3;

        return false;
    }

}
