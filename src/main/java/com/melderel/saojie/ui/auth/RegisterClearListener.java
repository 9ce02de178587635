/*
 * Click handler for the register screen's clear icon. It empties only the password field, not the
 * user name.
 */
package com.melderel.saojie.ui.auth;

import android.view.View;

class RegisterClearListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterClearListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordEdit.setText("");
    }
}
