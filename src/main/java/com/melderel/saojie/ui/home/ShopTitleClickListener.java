/*
 * Holds the ExcellentShopListActivity it was built with and calls its finish from onLeftClick;
 * onTitleClick and onRightClick have empty bodies, so those taps do nothing.
 */
package com.melderel.saojie.ui.home;

import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

/**
 * Title bar of ExcellentShopListActivity: the left (back) item closes it.
 */
class ShopTitleClickListener implements ViewActionListener {
    final ExcellentShopListActivity activity;

    ShopTitleClickListener(ExcellentShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View view) {
        activity.finish();
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }
}
