/*
 * Receives the result of the location request started by ShopListFragment.checkLocationAndLoad. A
 * failure shows a toast and ends the refresh header. A success reloads the list and then ends the
 * refresh.
 */
package com.melderel.saojie.ui.shop;

import android.location.Location;

import com.melderel.saojie.R;
import com.melderel.saojie.util.LocationCallback;
import com.melderel.saojie.util.ToastUtils;

/**
 * Location request used by checkLocationAndLoad while no location is stored.
 */
class ShopListLocationCallback implements LocationCallback {
    /**
     * The showLoading flag the location request was made with, handed back to loadShopList.
     */
    private final boolean refresh;
    final ShopListFragment fragment;

    ShopListLocationCallback(ShopListFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        refresh = isRefresh;
    }

    @Override
    public void onFailure() {
        // On failure the list is not reloaded, so the GPS error shown by checkLocationAndLoad
        // stays visible.
        ToastUtils.showToast(R.string.location_failed);
        fragment.refreshLayout.refreshComplete();
    }

    @Override
    public void onLocated(Location location, String address) {
        // Reloads with the caller's showLoading flag; the reload checks the stored location again.
        fragment.loadShopList(refresh);
        fragment.refreshLayout.refreshComplete();
    }
}
