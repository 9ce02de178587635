/*
 * Sends POST requests through one shared Volley queue, either as form fields with a string reply
 * or as a JSON body with a JSON reply, and wraps each caller callback in a listener adapter. Each
 * request object calls buildHeaders when Volley sends it and saveCookie when Volley parses the
 * reply. The session cookie that login or signin returns is stored in UserPrefs and then added to
 * the headers of later requests. Errors on JSON requests go through dispatchError, which turns
 * them into a numeric code and a message.
 */
package com.base.lib.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.base.lib.util.AppLog;
import com.melderel.saojie.SaoJieApplication;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.net.StringRequestCallback;
import com.melderel.saojie.util.AppUtil;
import com.melderel.saojie.util.UserPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiClient {

    private static final String TAG = ApiClient.class.getSimpleName();

    /**
     * Created on the first send from that caller's application context, then shared by all later
     * requests, so it does not hold on to an activity.
     */
    private static RequestQueue requestQueue;

    /**
     * 构建请求的HEADER信息
     */
    public static Map<String, String> buildHeaders(String url) {
        // A fresh map is built on every call, so a changed cookie or location takes effect on the
        // next request.
        Map<String, String> map = new HashMap<String, String>();

        // 构建cookie头
        String cookie = UserPrefs.getCookie();
        // Login and signin requests go out without the stored cookie; other URLs carry it only
        // when it is non-null and non-empty.
        if (!url.equals("https://app.store.example:8081/app/users/login/")
                && !url.equals("https://app.store.example:8081/app/users/signin/")
                && (cookie != null && cookie.length() > 0)) {
            map.put("cookie", cookie);// passed cookie in header
        }
        // 应用版本
        map.put("appVersion", AppUtil.getAppVersion(SaoJieApplication.getContext()));

        // 设备ID
        map.put("deviceId", AppUtil.getDeviceId());

        // 用户位置
        if (UserPrefs.isLocationUnset() == false) {
            // The header value is "latitude,longitude", for example latitude 31.2 and longitude
            // 121.5 give "31.2,121.5"; it is added only when a location has been stored.
            StringBuilder location = new StringBuilder();
            location.append(UserPrefs.getLatitude());// 维度
            location.append(",");
            location.append(UserPrefs.getLongitude());// 经度
            map.put("userLocation", location.toString());
        }

        return map;
    }

    /**
     * params must not be null, since it is logged through toString before the request is built;
     * Volley encodes it as the POST form body through CookieStringRequest.getParams.
     */
    public static void sendStringRequest(final Context context,
                                         final String url,
                                         final String tag,
                                         final HashMap<String, String> params,
                                         final StringRequestCallback listener) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        AppLog.log(TAG, "request url:" + url + " params:" + params.toString());
        // The URL is passed twice: once as the request target and once as the URL that decides
        // cookie sending and saving.
        StringRequest request = new CookieStringRequest(Request.Method.POST, url, new StringResponseListener(listener),
                new StringErrorListener(listener), url, params);
        request.setShouldCache(false);
        // When a tag is given, RequestQueue.cancelAll can cancel all requests that carry it.
        if (tag != null)
            request.setTag(tag);
        requestQueue.add(request);
    }

    public static void sendJsonRequest(final Context context, final String url, final JSONObject params,
                                       final RequestCallback callback) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // A null params is sent as an empty JSON object "{}".
        JSONObject body = params == null ? new JSONObject() : params;
        AppLog.log(TAG, "request url:" + url + " json:" + body.toString());
        JsonObjectRequest request = new CookieJsonRequest(Request.Method.POST, url, body,
                new JsonResponseListener(callback), new JsonErrorListener(callback), url);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * A null callback means the error is dropped. The order of checks matters because Volley's
     * NoConnectionError is a subclass of NetworkError: checked after it, a missing connection
     * would get the general network code instead.
     */
    public static void dispatchError(VolleyError error, RequestCallback callback) {
        if (callback != null) {
            if (error instanceof ServerError) {
                callback.onFailure(70000006, "服务器异常");
            } else if (error instanceof TimeoutError) {
                callback.onFailure(70000004, "网络连接超时");
            } else if (error instanceof NoConnectionError) {
                callback.onFailure(70000002, "网络无连接，请稍后再试");
            } else if (error instanceof NetworkError) {
                callback.onFailure(70000001, "网络连接异常");
            } else if (error instanceof AuthFailureError) {
                callback.onFailure(70000005, "授权出错");
            } else {
                callback.onFailure(70000008, "其它异常");
            }
        }
    }

    /**
     * Only login and signin replies update the stored cookie. For example "SID=abc; Path=/;
     * HttpOnly" is stored as "SID=abc". If the reply has no Set-Cookie header, the old cookie
     * stays as it was.
     */
    public static void saveCookie(String url, NetworkResponse response) {
        if (url.equals("https://app.store.example:8081/app/users/login/")
                || url.equals("https://app.store.example:8081/app/users/signin/")) {
            // keep only the name=value part of the cookie
            String cookie = response.headers.get("Set-Cookie");
            if (cookie == null) {
                return;
            }
            int index = cookie.indexOf(";");
            if (index != -1) {
                cookie = cookie.substring(0, index);
            }
            UserPrefs.setCookie(cookie);
        }
    }
}
