package com.melderel.saojie.ui.shop;

import com.melderel.saojie.ui.custom.TransformChangedListener;

class ShopListLoadMoreListener implements TransformChangedListener {
    final ShopListFragment fragment;

    ShopListLoadMoreListener(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTransformChanged() {
        fragment.page++;
        fragment.loadShops(false);
    }
}
