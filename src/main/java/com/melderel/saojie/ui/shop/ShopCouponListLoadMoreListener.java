/*
 * On each load-more event, advances the fragment's page before loadShops reads it, without showing
 * the full-screen loading view.
 */
package com.melderel.saojie.ui.shop;

import com.melderel.saojie.ui.custom.TransformChangedListener;

class ShopCouponListLoadMoreListener implements TransformChangedListener {
    final ShopCouponListFragment fragment;

    ShopCouponListLoadMoreListener(ShopCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTransformChanged() {
        fragment.page++;
        fragment.loadShops(false);
    }
}
