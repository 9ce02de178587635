/*
 * Turns Volley errors on string requests into a single message for StringRequestCallback.onError,
 * with no numeric code.
 */
package com.base.lib.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.melderel.saojie.net.StringRequestCallback;

class StringErrorListener implements Response.ErrorListener {

    private final StringRequestCallback listener;

    StringErrorListener(StringRequestCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null listener means the error is dropped. NoConnectionError must be tested before its
        // superclass NetworkError, or it would never be matched.
        if (listener != null) {
            if (error instanceof ServerError) {
                listener.onError("服务器异常");
            } else if (error instanceof TimeoutError) {
                listener.onError("网络连接超时");
            } else if (error instanceof NoConnectionError) {
                listener.onError("网络无连接，请稍后再试");
            } else if (error instanceof NetworkError) {
                listener.onError("网络连接异常");
            } else if (error instanceof AuthFailureError) {
                listener.onError("授权出错");
            } else {
                listener.onError("其它异常");
            }
        }
    }
}
