package com.base.lib.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.melderel.saojie.net.InputListener;

class StringErrorListener implements Response.ErrorListener {

    private final InputListener listener;

    StringErrorListener(InputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (listener != null) {
            if (error instanceof ServerError) {
                listener.onClear("服务器异常");
            } else if (error instanceof TimeoutError) {
                listener.onClear("网络连接超时");
            } else if (error instanceof NoConnectionError) {
                listener.onClear("网络无连接，请稍后再试");
            } else if (error instanceof NetworkError) {
                listener.onClear("网络连接异常");
            } else if (error instanceof AuthFailureError) {
                listener.onClear("授权出错");
            } else {
                listener.onClear("其它异常");
            }
        }
    }
}
