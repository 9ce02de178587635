/*
 * Handles the server reply to a logout request started from SettingsActivity. A failure only shows
 * the server message; success wipes the stored user, shows the reply text and closes the settings
 * screen.
 */
package com.melderel.saojie.ui.mine;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.BaseEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;
import com.melderel.saojie.util.UserPrefs;

class LogoutCallback extends RequestCallback {

    final SettingsActivity activity;

    LogoutCallback(SettingsActivity settingsActivity, Context context, Class entityClass, boolean showOnStart, int loadingType, int messageId) {
        super(context, entityClass, showOnStart, loadingType, messageId);
        activity = settingsActivity;
    }

    @Override
    public boolean onError(int code, String msg) {
        ToastUtils.showToast(msg);
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        BaseEntity entity = (BaseEntity) response;
        // The stored user is cleared before the activity finishes, so the login data is already
        // gone when the screen closes.
        UserPrefs.clearUser();
        ToastUtils.showToast(entity.getMsg());
        activity.finish();
        return false;
    }
}
