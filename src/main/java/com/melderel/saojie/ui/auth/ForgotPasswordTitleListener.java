/*
 * Title-bar listener for the reset screen. Only the right item acts: it closes the screen without
 * setting a result, so a login screen waiting for RESULT_OK stays open.
 */
package com.melderel.saojie.ui.auth;

import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

class ForgotPasswordTitleListener implements ViewActionListener {

    final ForgotPasswordActivity activity;

    ForgotPasswordTitleListener(ForgotPasswordActivity activity) {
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
        activity.finish();
    }
}
