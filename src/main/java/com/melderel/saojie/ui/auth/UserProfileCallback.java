/*
 * Handles the profile submission reply. On success it stores the sent email and phone, shows a
 * toast and closes the screen. On error it shows the server's message.
 */
package com.melderel.saojie.ui.auth;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.R;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;
import com.melderel.saojie.util.UserPrefs;

class UserProfileCallback extends RequestCallback {

    final UserProfileActivity activity;
    private final String email;
    private final String tel;

    UserProfileCallback(UserProfileActivity activity, Context context, Class entityClass, boolean showOnStart,
            int loadingType, int messageId, String email, String tel) {
        super(context, entityClass, showOnStart, loadingType, messageId);
        this.activity = activity;
        this.email = email;
        this.tel = tel;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        UserPrefs.setEmail(email);
        UserPrefs.setTel(tel);
        // Coming from registration, a completed profile finishes sign-up, so the login-success
        // text appears. Coming from login with missing details, the submit-success text appears.
        ToastUtils.showToast(
                activity.getIntent().getBooleanExtra("from_register", false) ? R.string.login_success
                        : R.string.user_info_submit_success);
        // Closing through finish rather than back keeps the stored user, since only onBackPressed
        // clears it.
        activity.finish();
        return false;
    }

    @Override
    public boolean onError(int errorCode, String message) {
        ToastUtils.showToast(message);
        return false;
    }
}
