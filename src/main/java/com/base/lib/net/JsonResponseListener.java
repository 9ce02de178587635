/*
 * Passes the parsed JSON reply unchanged to RequestCallback.onResponse. Unlike the string
 * listener, it does not check the callback for null.
 */
package com.base.lib.net;

import com.android.volley.Response;

import com.melderel.saojie.net.RequestCallback;

import org.json.JSONObject;

class JsonResponseListener implements Response.Listener<JSONObject> {

    private final RequestCallback callback;

    JsonResponseListener(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        callback.onResponse(response);
    }
}
