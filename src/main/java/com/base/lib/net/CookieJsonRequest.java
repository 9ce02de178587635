/*
 * A JSON POST request whose headers come from ApiClient.buildHeaders and whose reply headers go to
 * ApiClient.saveCookie, so login replies store the session cookie.
 */
package com.base.lib.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

class CookieJsonRequest extends JsonObjectRequest {

    /**
     * This is the URL used for the cookie checks, given as its own constructor argument rather
     * than read from the request.
     */
    private final String url;

    CookieJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener listener,
                      Response.ErrorListener errorListener, String urlCheckingCookie) {
        super(method, url, jsonRequest, listener, errorListener);
        this.url = urlCheckingCookie;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // The reply is parsed first and the cookie is saved next. saveCookie runs even when
        // parsing fails, because super returns an error Response and does not throw.
        Response<JSONObject> result = super.parseNetworkResponse(response);
        ApiClient.saveCookie(url, response);
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ApiClient.buildHeaders(url);
    }
}
