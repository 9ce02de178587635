/*
 * On each transform-changed event, increments the fragment's page index and then loads the shop
 * list, so the next page is requested.
 */
package com.melderel.saojie.ui.shop;

import com.melderel.saojie.ui.custom.TransformChangedListener;

class LoadMoreCallback implements TransformChangedListener {
    final ShopListFragment fragment;

    LoadMoreCallback(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTransformChanged() {
        fragment.pageIndex++;
        fragment.loadShopList(false);
    }
}
