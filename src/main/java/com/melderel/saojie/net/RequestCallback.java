/*
 * Base handler for JSON API replies that shows a loading overlay or progress dialog and routes
 * each reply by its integer flag. A flag of zero or more parses the whole reply into entityClass
 * and calls onSuccess. A flag of -1 resets the login cookie, opens login and calls onError, and
 * any other negative flag goes to onFailure. Subclasses implement onSuccess and override onError,
 * whose true return makes onFailure show a toast; no other path reads that return value.
 */
package com.melderel.saojie.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.base.lib.http.model.ApiResponse;
import com.base.lib.util.AppLog;
import com.google.gson.Gson;
import com.melderel.saojie.R;
import com.melderel.saojie.ui.auth.LoginActivity;
import com.melderel.saojie.util.ToastUtils;
import com.melderel.saojie.util.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestCallback {
    public static final String TAG = RequestCallback.class.getSimpleName();
    private Context context;
    protected LoadingView loadingView;
    /**
     * True once loadingView has been added to the content view, so it is added at most once and
     * afterwards only shown or hidden.
     */
    protected boolean loadingShown;
    private ProgressDialog progressDialog;
    private boolean showOnStart;
    private int loadingType = LOADING_VIEW;
    
    /** 显示全屏加载视图 */
    private static final int LOADING_VIEW   = 0;
    /** 显示转圈等待框  */
    private static final int LOADING_DIALOG = 1;
    
    private Class<?> entityClass;

    /**
     * Both the overlay and the dialog are built whatever loadingType is; messageId 0 selects
     * R.string.waiting, and with showOnStart the loading appears as soon as the callback is
     * created.
     */
    public RequestCallback(Context context, Class<?> entityClass, boolean showOnStart, int loadingType, int messageId) {
        this.context = context;
        this.entityClass = entityClass;
        this.loadingType = loadingType;
        this.loadingView = new LoadingView(context);
        this.progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        this.showOnStart = showOnStart;
        if (messageId != 0) {
            progressDialog.setMessage(context.getString(messageId));
        } else {
            progressDialog.setMessage(context.getString(R.string.waiting));
        }
        if (showOnStart) {
            showLoading();
        }
    }
    
    /**
     * 把JSON数据解析为实体
     * @param data
     * @param entityType
     * @return
     */
    private ApiResponse parseEntity(String data, Class<?> entityType) {
        if (!TextUtils.isEmpty(data) && entityType != null) {
            Gson gson = new Gson();
            return (ApiResponse) gson.fromJson(data, entityType);
        }
        return null;
    }

    /**
     * 根据加载类型显示加载视图或等待框
     */
    private void showLoading() {
        if (showOnStart) {
            try {
                // For the view type the overlay goes into android.R.id.content on first use; a
                // context that is not an Activity throws, and the error is only logged.
                if (loadingType == LOADING_VIEW){
                    if (!loadingShown) {
                        ((ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content))
                                .addView(loadingView);
                        loadingShown = true;
                    } else {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    loadingView.showProgress();
                } else if (loadingType == LOADING_DIALOG) {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }
            } catch (Exception e) {
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    AppLog.error(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * 隐藏加载视图或等待框
     */
    private void hideLoading() {
        if (loadingType == LOADING_VIEW) {
            if (loadingView != null && loadingShown) {
                loadingView.setVisibility(View.GONE);
            }
        } else if (loadingType == LOADING_DIALOG) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
    

    /**
     * 隐藏加载并停止进度条
     */
    private void finishLoading() {
        hideLoading();
        if (loadingView != null && loadingShown) {
            loadingView.hideProgress();
        }
    }
    

    /**
     * 显示错误提示
     */
    private void showErrorToast(int code, String errorMsg) {
        // A non-empty server message always wins; otherwise codes 70000002 and 70000004 get their
        // own texts and any other code the generic one.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showToast(errorMsg);
        } else if (code == 70000002) {
            ToastUtils.showToast("网络无连接，请稍后再试");
        } else if (code == 70000004) {
            ToastUtils.showToast("网络连接超时");
        } else {
            ToastUtils.showToast("网络连接异常");
        }
    }
    
    private void handleResponse(JSONObject response) {
        try {
            
            if (response != null) {
                // A reply without a flag field produces no callback at all, though loading is
                // still hidden by onResponse.
                if (response.has("flag")) {
                    int flag = response.getInt("flag");
                    
                    if (flag >= 0) { // 请求成功
                        ApiResponse entity = null;
                        if (entityClass != null) {
                            // The whole reply object, not only a data field, is handed to Gson, so
                            // the entity class maps the top-level keys.
                            entity = parseEntity(response.toString(), entityClass);
                        }
                        try {
                            this.onSuccess(entity);
                        } catch (Exception e) {
                            // An exception thrown by the subclass's onSuccess is reported as a
                            // parse error with code 70000007 instead of propagating.
                            onError(70000007, "解析出错");
                            if (e.getMessage() != null)
                                AppLog.debug(TAG, e.getMessage() + "\n" + response);
                        }
                    } else {
                        if (flag == -1) { // 需要用户登录
                            handleLoginRequired(response);
                            // A missing msg field throws JSONException here, as in the branch
                            // below, and ends in the parse-error handler.
                            this.onError(70000010, response.getString("msg"));
                        } else {// 请求的逻辑错误（-2等错误）
                            this.onFailure(flag, response.getString("msg"));
                        }
                    }
                }
            } else {
                this.onError(70000001, "网络连接异常");
            }
        } catch (JSONException | RuntimeException e) {
            onError(70000007, "解析出错");
            if (e.getMessage() != null)
                AppLog.debug(TAG, e.getMessage() + "\n" + response);
        }
    }

    public void onResponse(JSONObject response) {
        handleResponse(response);
        // On the failure path this is a second hide, after finishLoading inside onFailure.
        hideLoading();
    }

    public boolean onError(int code, String errorMsg) {
        /*
         * 返回true时显示错误提示
         */
        return false;
    }

    /**
     * 请求成功（flag >= 0）时回调，参数为解析后的实体
     * 
     * @param entity
     * @return
     */
    public abstract boolean onSuccess(ApiResponse entity);

    /**
     * Logic errors reach the user only when a subclass's onError returns true; finishLoading then
     * also stops the overlay's progress bar.
     */
    public void onFailure(int code, String errorMsg) {
        if(onError(code, errorMsg)){
            showErrorToast(code, errorMsg);
        }
        if (loadingView != null) {
            finishLoading();
        }
    }

    protected void handleLoginRequired(JSONObject response) {
        // Overwrites the stored cookie with an empty string before opening LoginActivity; with a
        // non-Activity context only the cookie is reset.
        UserPrefs.setCookie("");
        if (context instanceof Activity) {
            Intent callToLogin = new Intent(context, LoginActivity.class);
            ((Activity) context).startActivity(callToLogin);
        }
    }
}
