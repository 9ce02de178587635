/*
 * Title-bar actions for the login screen. The left close icon ends it with RESULT_OK, and the
 * right item switches to registration.
 */
package com.melderel.saojie.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

class LoginTitleListener implements ViewActionListener {

    final LoginActivity activity;

    LoginTitleListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onLeftClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onRightClick(View v) {
        // If login was opened from the register screen, finishing returns there instead of
        // stacking another register screen on top.
        if (activity.getIntent().getBooleanExtra("from_register", false)) {
            activity.finish();
        } else {
            Intent intent = new Intent(activity, RegisterActivity.class);
            intent.putExtra("from_login", true);
            activity.startActivityForResult(intent, 20);
        }

    }
}
