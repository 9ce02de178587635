package com.melderel.saojie.ui.mine;

import android.app.Activity;
import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.BaseEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

class ReportErrorCallback extends RequestCallback {

    final Activity activity;

    ReportErrorCallback(Activity reportErrorActivity, Context context, Class entityClass, boolean flag, int i, int j) {
        super(context, entityClass, flag, i, j);
        activity = reportErrorActivity;
    }

    @Override
    public boolean onError(int i, String s) {
        ToastUtils.showToast(s);
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        ToastUtils.showToast(((BaseEntity) response).getMsg());
        activity.finish();
        return false;
    }
}
