/*
 * Passes the decoded string reply to StringRequestCallback.onResponse, and ignores it when no
 * listener was given.
 */
package com.base.lib.net;

import com.android.volley.Response;

import com.melderel.saojie.net.StringRequestCallback;

class StringResponseListener implements Response.Listener<String> {

    private final StringRequestCallback listener;

    StringResponseListener(StringRequestCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        if (listener != null)
            listener.onResponse(response);
    }
}
