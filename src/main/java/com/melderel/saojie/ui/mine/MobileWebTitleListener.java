/*
 * Holds the MobileWebPageActivity it was built with; onLeftClick finishes it, while onTitleClick
 * and onRightClick have empty bodies, so those taps do nothing.
 */
package com.melderel.saojie.ui.mine;

import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

/**
 * The left icon closes the page.
 */
class MobileWebTitleListener implements ViewActionListener {

    final MobileWebPageActivity activity;

    MobileWebTitleListener(MobileWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onLeftClick(View v) {
        activity.finish();
    }

    @Override
    public void onRightClick(View v) {
    }
}
