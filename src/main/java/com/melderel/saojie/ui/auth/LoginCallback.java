/*
 * Handles the login reply. It saves the id, name, email and phone from the returned entity to
 * UserPrefs and opens profile completion when email or phone is missing. It then reports RESULT_OK
 * and closes the login screen. On error it only shows the server's message.
 */
package com.melderel.saojie.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.LoginEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.Analytics;
import com.melderel.saojie.util.ToastUtils;
import com.melderel.saojie.util.UserPrefs;

class LoginCallback extends RequestCallback {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity, Context context, Class entityClass, boolean showOnStart,
            int loadingType, int messageId) {
        super(context, entityClass, showOnStart, loadingType, messageId);
        this.activity = activity;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        // The cast relies on the response being built as the LoginEntity class that LoginActivity
        // passed to the constructor.
        LoginEntity loginEntity = (LoginEntity) response;
        UserPrefs.setUserId(loginEntity.getData().get_id());
        UserPrefs.setUserName(loginEntity.getData().getUserName());
        UserPrefs.setEmail(loginEntity.getData().email);
        UserPrefs.setTel(loginEntity.getData().tel);
        // The profile screen opens without the from_register extra, so UserProfileCallback later
        // shows the submit-success text rather than the login text.
        if (TextUtils.isEmpty(loginEntity.getData().email) || TextUtils.isEmpty(loginEntity.getData().tel)) {
            Intent intent = new Intent(activity, UserProfileActivity.class);
            activity.startActivity(intent);
        }
        ToastUtils.showToast(R.string.login_success);
        // Setting RESULT_OK before finishing lets an opener waiting for this result close as well,
        // as RegisterActivity does in onActivityResult.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        // The id is read back from UserPrefs after being stored above, so the analytics id matches
        // the saved account.
        Analytics.setUserId(UserPrefs.getUserId());
        return false;
    }

    @Override
    public boolean onError(int errorCode, String message) {
        ToastUtils.showToast(message);
        return false;
    }
}
