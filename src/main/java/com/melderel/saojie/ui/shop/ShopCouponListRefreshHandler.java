/*
 * Connects pull-to-refresh to the fragment: a pull is allowed only when the list can be pulled
 * down, and a refresh resets page to 0 and reloads without the loading view.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ShopCouponListRefreshHandler implements PtrHandler {
    final ShopCouponListFragment fragment;

    ShopCouponListRefreshHandler(ShopCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.page = 0;
        // Stays off during the reload; the callback turns it back on after a successful first
        // page.
        fragment.listView.disableLoadMore();
        fragment.loadShops(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }
}
