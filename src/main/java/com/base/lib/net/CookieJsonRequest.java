package com.base.lib.net;

import com.a.a.a.m;
import com.a.a.t;
import com.a.a.u;
import com.a.a.v;

import java.util.Map;

import org.json.JSONObject;

class CookieJsonRequest extends m {

    private final String url;

    CookieJsonRequest(int method, String url, JSONObject jsonRequest, v listener,
                      u errorListener, String urlCheckingCookie) {
        super(method, url, jsonRequest, listener, errorListener);
        this.url = urlCheckingCookie;
    }

    @Override
    protected t<JSONObject> a(com.a.a.m response) {
        t<JSONObject> result = super.a(response);
        ApiClient.saveCookie(url, response);
        return result;
    }

    @Override
    public Map<String, String> g() {
        return ApiClient.buildHeaders(url);
    }
}
