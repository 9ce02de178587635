/*
 * Handles the reply to the password-reset request. On success it switches the activity's send
 * button to its sent state and raises emailSent, so no second request goes out. On error it shows
 * the server's message as a toast.
 */
package com.melderel.saojie.ui.auth;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.R;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

class ForgotPasswordCallback extends RequestCallback {

    final ForgotPasswordActivity activity;

    ForgotPasswordCallback(ForgotPasswordActivity activity, Context context, Class entityClass, boolean showOnStart,
            int loadingType, int messageId) {
        super(context, entityClass, showOnStart, loadingType, messageId);
        this.activity = activity;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        activity.sendTextView.setText(R.string.email_send_success);
        activity.sendView.setBackgroundResource(R.drawable.border_send_email_success);
        activity.sendTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_send_email_success, 0, 0, 0);
        // Once this is set, ForgotPasswordActivity.onViewClick skips validation and the request
        // for every later send tap.
        activity.emailSent = true;
        return false;
    }

    @Override
    public boolean onError(int errorCode, String message) {
        ToastUtils.showToast(message);
        return false;
    }
}
