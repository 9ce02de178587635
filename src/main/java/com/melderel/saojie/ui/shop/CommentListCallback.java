/*
 * Handles the response of a comment list request for ShopDetailActivity. On success it replaces
 * the activity's comments and comment count and asks the activity to redraw them. On either
 * outcome it shows no follow-up and hides the activity's loading indicator.
 */
package com.melderel.saojie.ui.shop;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.CommentListEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

class CommentListCallback extends RequestCallback {
    final ShopDetailActivity activity;

    CommentListCallback(ShopDetailActivity activity, Context context, Class<?> entityClass, boolean showOnStart, int loadingType, int messageId) {
        super(context, entityClass, showOnStart, loadingType, messageId);
        this.activity = activity;
    }

    @Override
    public boolean onError(int errorCode, String errorMsg) {
        ToastUtils.showToast(errorMsg);
        activity.hideLoading();
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        CommentListEntity entity = (CommentListEntity) response;
        // A response without data or without its inner list leaves the current comments and count
        // untouched, though loading is still hidden below.
        if(entity.data!=null&&entity.data.data!=null){
            // Clearing first makes each response replace the shown comments rather than add to
            // them.
            activity.comments.clear();
            activity.comments.addAll(entity.data.data);
            activity.commentCount = entity.data.totalNum;
            activity.updateComments();
        }
        activity.hideLoading();
        return false;
    }
}
