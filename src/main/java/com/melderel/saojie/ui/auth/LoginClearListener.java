/*
 * Click handler for the login screen's clear icon. It empties only the password field and leaves
 * the user name untouched.
 */
package com.melderel.saojie.ui.auth;

import android.view.View;

class LoginClearListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClearListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordEdit.setText("");
    }
}
