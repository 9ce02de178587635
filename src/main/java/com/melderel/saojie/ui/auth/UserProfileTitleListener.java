/*
 * Title bar listener for the user profile screen whose three callbacks all do nothing.
 */
package com.melderel.saojie.ui.auth;

import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

/**
 * The profile screen's title shows no item (its left icon is hidden), so nothing is done here.
 */
class UserProfileTitleListener implements ViewActionListener {

    /**
     * Kept but not read by any callback here.
     */
    final UserProfileActivity activity;

    UserProfileTitleListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onLeftClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }
}
