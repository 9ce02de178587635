package com.melderel.saojie.ui.mine;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.LoginEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.UserPrefs;

class UserInfoCallback extends RequestCallback {

    final UserInfoActivity activity;

    UserInfoCallback(UserInfoActivity userInfoActivity, Context context, Class entityClass, boolean flag, int i, int j) {
        super(context, entityClass, flag, i, j);
        activity = userInfoActivity;
    }

    @Override
    public boolean onError(int i, String s) {
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        LoginEntity loginentity = (LoginEntity) response;
        UserPrefs.setEmail(loginentity.getData().email);
        UserPrefs.setTel(loginentity.getData().tel);
        activity.userNameView.setText(UserPrefs.getUserName());
        activity.emailView.setText(UserPrefs.getEmail());
        activity.telView.setText(UserPrefs.getTel());
        return false;
    }
}
