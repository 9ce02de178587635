package com.base.lib.net;

import com.a.a.a.p;
import com.a.a.m;
import com.a.a.t;
import com.a.a.u;
import com.a.a.v;

import java.util.HashMap;
import java.util.Map;

class CookieStringRequest extends p {

    private final String url;
    private final HashMap params;

    CookieStringRequest(int method, String url, v listener,
                        u errorListener, String checkCookieUrl, HashMap params) {
        super(method, url, listener, errorListener);
        this.url = checkCookieUrl;
        this.params = params;
    }

    @Override
    protected t<String> a(m response) {
        t<String> result = super.a(response);
        ApiClient.saveCookie(url, response);
        return result;
    }

    @Override
    public Map<String, String> g() {
        return ApiClient.buildHeaders(url);
    }

    @Override
    protected Map<String, String> l() {
        return params;
    }

}
