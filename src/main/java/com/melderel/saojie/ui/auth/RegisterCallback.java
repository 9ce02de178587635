/*
 * Handles the registration reply. On success it stores only the user name, opens
 * UserProfileActivity marked from_register so that screen's success toast reads as a login, and
 * closes the register screen. On error it shows the server's message.
 */
package com.melderel.saojie.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.R;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;
import com.melderel.saojie.util.UserPrefs;

class RegisterCallback extends RequestCallback {

    final RegisterActivity activity;
    /**
     * The name as submitted. It is kept here because onSuccess does not read the response for it.
     */
    private final String userName;

    RegisterCallback(RegisterActivity activity, Context context, Class entityClass, boolean showOnStart,
            int loadingType, int messageId, String userName) {
        super(context, entityClass, showOnStart, loadingType, messageId);
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        ToastUtils.showToast(R.string.register_success);
        UserPrefs.setUserName(userName);
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("from_register", true);
        activity.startActivity(intent);
        // No result is set before finishing, so an opener waiting for RESULT_OK stays open behind
        // the profile screen.
        activity.finish();
        return false;
    }

    @Override
    public boolean onError(int errorCode, String message) {
        ToastUtils.showToast(message);
        return false;
    }
}
