/*
 * Fills UserInfoActivity with profile data from the server. The email and phone number in the
 * reply are saved to UserPrefs, and then all three fields are shown from UserPrefs. Errors are
 * ignored without a message, so the views keep whatever they already show.
 */
package com.melderel.saojie.ui.mine;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.LoginEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.UserPrefs;

class UserInfoCallback extends RequestCallback {

    final UserInfoActivity activity;

    UserInfoCallback(UserInfoActivity userInfoActivity, Context context, Class entityClass, boolean showOnStart, int loadingType, int messageId) {
        super(context, entityClass, showOnStart, loadingType, messageId);
        activity = userInfoActivity;
    }

    @Override
    public boolean onError(int code, String msg) {
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        LoginEntity entity = (LoginEntity) response;
        UserPrefs.setEmail(entity.getData().email);
        UserPrefs.setTel(entity.getData().tel);
        // The user name is not taken from the reply; it comes from whatever UserPrefs already
        // holds.
        activity.userNameView.setText(UserPrefs.getUserName());
        activity.emailView.setText(UserPrefs.getEmail());
        activity.telView.setText(UserPrefs.getTel());
        return false;
    }
}
