/*
 * Pull-to-refresh handler for the shop list. A refresh restarts paging at page 0, turns off
 * load-more on the list and reloads. A pull is allowed only when the list can be pulled down, as
 * judged by the library's default check.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ShopRefreshHandler implements PtrHandler {
    final ShopListFragment fragment;

    ShopRefreshHandler(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting pageIndex before loading means the first page is fetched; LoadMoreCallback
        // advances the index from there.
        fragment.pageIndex = 0;
        fragment.listView.disableLoadMore();
        fragment.loadShopList(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }
}
