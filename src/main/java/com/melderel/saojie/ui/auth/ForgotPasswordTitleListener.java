package com.melderel.saojie.ui.auth;

import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

class ForgotPasswordTitleListener implements ViewActionListener {

    final ForgotPasswordActivity activity;

    ForgotPasswordTitleListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v) {
    }

    @Override
    public void onItemSelected(View v) {
    }

    @Override
    public void onItemLongClick(View v) {
        activity.finish();
    }
}
