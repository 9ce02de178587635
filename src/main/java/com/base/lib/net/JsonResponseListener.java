package com.base.lib.net;

import com.a.a.v;

import com.melderel.saojie.net.RequestCallback;

import org.json.JSONObject;

class JsonResponseListener implements v<JSONObject> {

    private final RequestCallback callback;

    JsonResponseListener(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(JSONObject response) {
        callback.onSuccess(response);
    }
}
