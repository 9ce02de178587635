package com.base.lib.net;

import com.a.a.aa;
import com.a.a.u;

import com.melderel.saojie.net.RequestCallback;

class JsonErrorListener implements u {

    private final RequestCallback callback;

    JsonErrorListener(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(aa error) {
        ApiClient.dispatchError(error, callback);
    }
}
