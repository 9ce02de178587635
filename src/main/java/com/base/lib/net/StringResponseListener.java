package com.base.lib.net;

import com.android.volley.Response;

import com.melderel.saojie.net.InputListener;

class StringResponseListener implements Response.Listener<String> {

    private final InputListener listener;

    StringResponseListener(InputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        if (listener != null)
            listener.onInput(response);
    }
}
