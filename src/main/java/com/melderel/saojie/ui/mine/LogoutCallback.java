package com.melderel.saojie.ui.mine;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.BaseEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;
import com.melderel.saojie.util.UserPrefs;

class LogoutCallback extends RequestCallback {

    final SettingsActivity activity;

    LogoutCallback(SettingsActivity settingsActivity, Context context, Class entityClass, boolean flag, int i, int j) {
        super(context, entityClass, flag, i, j);
        activity = settingsActivity;
    }

    @Override
    public boolean onError(int i, String s) {
        ToastUtils.showToast(s);
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        BaseEntity baseentity = (BaseEntity) response;
        UserPrefs.clearUser();
        ToastUtils.showToast(baseentity.getMsg());
        activity.finish();
        return false;
    }
}
