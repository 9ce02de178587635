/*
 * Handles the server reply to an error report. On failure it only toasts the message and leaves
 * the screen open; on success it toasts the reply text and closes the activity it was given.
 */
package com.melderel.saojie.ui.mine;

import android.app.Activity;
import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.BaseEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

class ReportErrorCallback extends RequestCallback {

    final Activity activity;

    ReportErrorCallback(Activity activity, Context context, Class entityClass, boolean showOnStart, int loadingType, int messageId) {
        super(context, entityClass, showOnStart, loadingType, messageId);
        this.activity = activity;
    }

    @Override
    public boolean onError(int code, String msg) {
        ToastUtils.showToast(msg);
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        // The cast relies on the reply having been parsed as a BaseEntity.
        ToastUtils.showToast(((BaseEntity) response).getMsg());
        activity.finish();
        return false;
    }
}
