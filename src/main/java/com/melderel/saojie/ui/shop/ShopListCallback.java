/*
 * Handles each response of ShopListFragment.loadShopList, reading and writing the fragment's
 * pageIndex, shopList, list view, refresh layout and filter panel directly. Success rebuilds or
 * extends the shared list, decides from the page size whether load-more stays on, and may set the
 * panel's shop type. Failure either shows the network error or steps pageIndex back. Both paths
 * end the load-more state and hide the loading view.
 */
package com.melderel.saojie.ui.shop;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.base.lib.util.AppLog;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.entity.ShopListEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

/**
 * Applies a shop list page to ShopListFragment: page 0 replaces the list, later pages append.
 */
class ShopListCallback extends RequestCallback {
    /**
     * Time in milliseconds when the request was sent, used only for the duration log.
     */
    private final long startTime;
    final ShopListFragment fragment;

    ShopListCallback(ShopListFragment fragment, Context context, Class entityClass,
                             boolean showOnStart, int loadingType, int messageId, long startTime) {
        super(context, entityClass, showOnStart, loadingType, messageId);
        this.fragment = fragment;
        this.startTime = startTime;
    }

    @Override
    public boolean onError(int code, String message) {
        // Ending load-more first lets the list accept another load-more request, whichever branch
        // follows.
        fragment.listView.onLoadMoreComplete();
        // Only a failed first page shows the network error; a failed later page keeps the rows
        // already loaded and is asked for again by the next load-more.
        if (fragment.pageIndex == 0) {
            fragment.refreshLayout.refreshComplete();
            fragment.listView.disableLoadMore();
            fragment.setNetworkErrorVisible(true);
        } else {
            // Stepping back one page, e.g. pageIndex 3 becomes 2.
            fragment.pageIndex--;
        }
        ToastUtils.showToast(message);
        fragment.setLoadingVisible(false);
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        ShopListEntity shopListResponse = (ShopListEntity) response;

        // Page 0 clears the old rows and re-enables load-more.
        if (fragment.pageIndex == 0) {
            fragment.setNetworkErrorVisible(false);
            fragment.listView.enableLoadMore();
            fragment.shopList.clear();
        }

        // Missing data or a missing inner list counts as the end: load-more is turned off and
        // nothing is added, while page 0 has already been cleared above.
        if (shopListResponse.data != null && shopListResponse.data.data != null) {
            // The size is checked before the current shop is removed, so 20 returned with 1
            // removed shows 19 rows and load-more stays on.
            if (shopListResponse.data.data.size() < 20) {
                fragment.listView.disableLoadMore();
            }
            // For these types fragment.shopData must be set, since its id is compared with each
            // returned item.
            if (fragment.listType == 0 || fragment.listType == 1) {
                // 从结果中去掉当前店铺本身
                for (ShopData item : shopListResponse.data.data) {
                    // For types 0 and 1 the shop being viewed is left out of its own list.
                    if (item.get_id().equals(fragment.shopData.get_id())) {
                        shopListResponse.data.data.remove(item);
                        // Stopping right after the remove keeps the loop from throwing
                        // ConcurrentModificationException.
                        break;
                    }
                }
            }

            fragment.shopList.addAll(shopListResponse.data.data);
            if (fragment.updateFilterFromResult) {
                // The panel gets the first returned shop type, or null when none came back.
                fragment.filterPanel.setShopType((shopListResponse.data.shopType == null ||
                        shopListResponse.data.shopType.size() == 0) ? null : shopListResponse.data.shopType.get(0));
            }
        } else {
            fragment.listView.disableLoadMore();
        }
        // The adapter is notified once, after all removals and additions, because it renders the
        // same shopList.
        fragment.notifyAdapterChanged();
        fragment.listView.onLoadMoreComplete();

        fragment.setLoadingVisible(false);
        // Only a page-0 load ends the refresh header; later pages are finished by
        // onLoadMoreComplete above.
        if (fragment.pageIndex == 0) {
            fragment.refreshLayout.refreshComplete();
        }

        AppLog.debug("request time", "shop coupon list loading time:"
                + (System.currentTimeMillis() - startTime));
        return false;
    }
}
