/*
 * Posts the installed version name to the version-check endpoint and hands the reply to
 * VersionCheckCallback.
 */
package com.melderel.saojie.util;

import android.app.Activity;

import com.base.lib.net.ApiClient;
import com.melderel.saojie.entity.VersionEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionChecker {

    /**
     * 新版本检测
     * 
     * @param activity
     * @param isManual
     *            是否为手工检测更新。
     */
    public static void checkVersion(Activity activity, boolean isManual, VersionListener outerListener) {
        String url = "https://app.host.example:8081/app/version/check";
        JSONObject request = new JSONObject();
        try {
            request.put("version", AppUtil.getVersionName(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // isManual doubles as showOnStart, so only manual checks show the type-1 progress dialog
        // with the default waiting message.
        ApiClient.sendJsonRequest(activity, url, request,
                new VersionCheckCallback(activity, VersionEntity.class, isManual, 1, 0,
                        outerListener, isManual, activity));
    }
}
