/*
 * Resumes a shop load that waited for a location fix. On success it reruns loadShops with the
 * refresh flag of the original call, and on failure it shows a toast. Both paths end the
 * pull-to-refresh indicator.
 */
package com.melderel.saojie.ui.shop;

import android.location.Location;

import com.melderel.saojie.R;
import com.melderel.saojie.util.ToastUtils;

class ShopCouponListLocationCallback implements com.melderel.saojie.util.LocationCallback {
    final ShopCouponListFragment fragment;
    private final boolean refresh;

    ShopCouponListLocationCallback(ShopCouponListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onFailure() {
        ToastUtils.showToast(R.string.location_failed);
        fragment.refreshLayout.refreshComplete();
    }

    @Override
    public void onLocated(Location location, String address) {
        fragment.loadShops(refresh);
        fragment.refreshLayout.refreshComplete();
    }
}
