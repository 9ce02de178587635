/*
 * Sends two fire-and-forget JSON requests through ApiClient: an app-open notice with no body and a
 * coupon use carrying couponID. Both use a callback built with BaseEntity, showOnStart false, the
 * dialog loading type and message id 0 (the default waiting text). As a result neither request
 * shows loading or acts on its result.
 */
package com.melderel.saojie.net;

import android.content.Context;
import android.text.TextUtils;

import com.base.lib.net.ApiClient;
import com.melderel.saojie.entity.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class AppApi {

    /**
     * 打开应用时调用。
     * 
     * @param activity
     */
    public static void openApp(Context activity) {
        String url = "https://app.host.example:8081/app/version/openApp";
        
        ApiClient.sendJsonRequest(activity, url, null, new OpenAppCallback(activity, BaseEntity.class, false, 1, 0));
        
    }
    
    /**
     * 使用优惠券接口。
     * 
     * @param activity
     * @param couponID
     */
    public static void useCoupon(Context activity, String couponID) {
        // Null and empty coupon IDs return before any request is built.
        if (couponID == null) {
            return;
        }
        if (TextUtils.isEmpty(couponID)) {
            return;
        }
        String url = "https://app.host.example:8081/app/coupons/useCoupon";
        JSONObject request = new JSONObject();
        try {
            request.put("couponID", couponID);
        } catch(JSONException e) {
            e.printStackTrace();
        }
        
        ApiClient.sendJsonRequest(activity, url, request, new UseCouponCallback(activity, BaseEntity.class, false, 1, 0));
        
    }
    
}
