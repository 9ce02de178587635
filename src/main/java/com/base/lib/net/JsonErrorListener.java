/*
 * Adapts Volley's error callback for JSON requests to RequestCallback. It delegates to
 * ApiClient.dispatchError, which skips a null callback.
 */
package com.base.lib.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.melderel.saojie.net.RequestCallback;

class JsonErrorListener implements Response.ErrorListener {

    private final RequestCallback callback;

    JsonErrorListener(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiClient.dispatchError(error, callback);
    }
}
