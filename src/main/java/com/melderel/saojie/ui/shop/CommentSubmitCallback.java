/*
 * Handles the server reply to a comment submission from CommentActivity. On error the message is
 * shown as a toast and the screen stays open. On success the response is read as a BaseEntity, its
 * message is toasted, RESULT_OK is set for the caller and the activity finishes. Both handlers
 * return false.
 */
package com.melderel.saojie.ui.shop;

import android.app.Activity;
import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.BaseEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

class CommentSubmitCallback extends RequestCallback {

	final CommentActivity activity;

	CommentSubmitCallback(CommentActivity activity, Context context,
			Class entityClass, boolean showOnStart, int loadingType, int messageId) {
		super(context, entityClass, showOnStart, loadingType, messageId);
		this.activity = activity;
	}

	@Override
	public boolean onError(int status, String msg) {
		ToastUtils.showToast(msg);
		return false;
	}

	@Override
	public boolean onSuccess(ApiResponse response) {
		BaseEntity baseEntity = (BaseEntity) response;
		ToastUtils.showToast(baseEntity.getMsg());
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		return false;
	}
}
