/*
 * Applies each shop-list response to ShopCouponListFragment, using the fragment's page field to
 * tell a fresh first page from a load-more. Page 0 resets the list and the error state and ends
 * pull-to-refresh; later pages append. Load-more is switched off when a page holds fewer than the
 * 20 items requested. A failed first page shows the network error view instead of rolling back.
 * Both paths hide the loading view and end load-more.
 */
package com.melderel.saojie.ui.shop;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.base.lib.util.AppLog;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.entity.ShopListEntity;
import com.melderel.saojie.entity.ShopTypeData;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

class ShopCouponListCallback extends RequestCallback {
    final ShopCouponListFragment fragment;
    private final long requestStartTime;

    ShopCouponListCallback(ShopCouponListFragment fragment, Context context, Class<?> entityClass, boolean showOnStart, int loadingType, int messageId, long requestStartTime) {
        super(context, entityClass, showOnStart, loadingType, messageId);
        this.fragment = fragment;
        this.requestStartTime = requestStartTime;
    }

    @Override
    public boolean onError(int errorCode, String errorMsg) {
        fragment.listView.onLoadMoreComplete();
        if(fragment.page==0) {
            fragment.refreshLayout.refreshComplete();
            // Load-more stays off after a failed first page until refreshList or a successful
            // pull-to-refresh turns it on again.
            fragment.listView.disableLoadMore();
            fragment.setNetworkErrorVisible(true);
        } else {
            fragment.page--; // a failed later page is asked for again by the next load-more
        }
        ToastUtils.showToast(errorMsg);
        fragment.setLoadingVisible(false);
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        ShopListEntity entity = (ShopListEntity) response;
        if(fragment.page==0) {
            fragment.setNetworkErrorVisible(false);
            fragment.listView.enableLoadMore();
            fragment.shops.clear();
        }
        if(entity.data != null && entity.data.data!=null) {
            // The size test runs before the current shop is removed, so a full page of 20 keeps
            // load-more on even when only 19 are added.
            if(entity.data.data.size()<20)
                fragment.listView.disableLoadMore();
            // Types 0 and 1 send fragment.shopData's location, so that shop is dropped from its
            // own results; the loop exits right after remove, before the iterator moves again.
            if(fragment.listType==0||fragment.listType==1) {
                for(ShopData data : entity.data.data) {
                    if(data.get_id().equals(fragment.shopData.get_id())) {
                        entity.data.data.remove(data);
                        break;
                    }
                }
            }
            fragment.shops.addAll(entity.data.data);
            // The filter menu's shop type is updated only when no sub-type filter was sent; it is
            // set to null when the response has no shopType entries.
            if(fragment.useDefaultSort) {
                ShopTypeData shopType = (entity.data.shopType==null||entity.data.shopType.size()==0 ? null : entity.data.shopType.get(0));
                fragment.filterMenu.setShopType(shopType);
            }
        } else {
            fragment.listView.disableLoadMore();
        }
        fragment.notifyAdapterChanged();
        fragment.listView.onLoadMoreComplete();
        fragment.setLoadingVisible(false);
        if(fragment.page==0) {
            fragment.refreshLayout.refreshComplete();
        }

        // requestStartTime is taken just before the request is sent, so this logs the round trip
        // plus parsing, in milliseconds.
        AppLog.info("request time", "shop list loading time:" + (System.currentTimeMillis() - requestStartTime));
        return false;
    }
}
