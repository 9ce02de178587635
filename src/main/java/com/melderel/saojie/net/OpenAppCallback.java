/*
 * Callback for the app-open request that ignores the parsed result and, by returning false from
 * onError, keeps RequestCallback.onFailure from showing an error toast.
 */
package com.melderel.saojie.net;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;

class OpenAppCallback extends RequestCallback {

    OpenAppCallback(Context context, Class<?> entityClass, boolean showOnStart, int loadingType, int messageId) {
        super(context, entityClass, showOnStart, loadingType, messageId);
    }

    @Override
    public boolean onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        return false;
    }
    
}
