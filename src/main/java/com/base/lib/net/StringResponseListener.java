package com.base.lib.net;

import com.a.a.v;

import com.melderel.saojie.net.InputListener;

class StringResponseListener implements v<String> {

    private final InputListener listener;

    StringResponseListener(InputListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(String response) {
        if (listener != null)
            listener.onInput(response);
    }
}
