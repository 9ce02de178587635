package com.melderel.saojie.ui.shop;

import com.melderel.saojie.ui.custom.TransformChangedListener;

class ShopListLoadMoreListener implements TransformChangedListener {
    final ShopCouponListFragment fragment;

    ShopListLoadMoreListener(ShopCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTransformChanged() {
        fragment.page++;
        fragment.loadShops(false);
    }
}
