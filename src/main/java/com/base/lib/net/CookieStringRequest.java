/*
 * A form POST request that adds ApiClient headers, sends the caller's map as form fields and
 * passes reply headers to saveCookie.
 */
package com.base.lib.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CookieStringRequest extends StringRequest {

    private final String url;
    /**
     * A raw map that is stored as given. Volley URL-encodes it into the POST body when it calls
     * getParams.
     */
    private final HashMap params;

    CookieStringRequest(int method, String url, Response.Listener listener,
                        Response.ErrorListener errorListener, String checkCookieUrl, HashMap params) {
        super(method, url, listener, errorListener);
        this.url = checkCookieUrl;
        this.params = params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The cookie is saved after the body has been decoded to a string. This runs on every
        // reply, whatever its status.
        Response<String> result = super.parseNetworkResponse(response);
        ApiClient.saveCookie(url, response);
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ApiClient.buildHeaders(url);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

}
