/*
 * Receives the result of a comment translation request and applies it to the comment and to the
 * row holder the request was started for. On success it stores the translated text and the done
 * status on the comment, shows the text, then lets CommentListAdapter refresh the translate
 * controls. On failure it shows the message and resets the status before the same refresh.
 */
package com.melderel.saojie.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.melderel.saojie.entity.CommentData;
import com.melderel.saojie.entity.TranslateData;
import com.melderel.saojie.net.StringRequestCallback;
import com.melderel.saojie.util.GsonUtils;
import com.melderel.saojie.util.ToastUtils;

class TranslateCallback implements StringRequestCallback{
	private final CommentData comment;
	/**
	 * May be null; the text is then set without partial expansion.
	 */
	private final SparseBooleanArray expandedFlags;
	private final CommentViewHolder holder;
	private final int position;
	private final Context context;

	TranslateCallback(CommentData comment, SparseBooleanArray expandedFlags,
			CommentViewHolder holder, int position, Context context) {
		this.comment = comment;
		this.expandedFlags = expandedFlags;
		this.holder = holder;
		this.position = position;
		this.context = context;
	}

	@Override
	public void onResponse(String jsonString) {
		TranslateData data = GsonUtils.fromJson(jsonString, TranslateData.class);
		// The result is kept on the comment, so a later bind of this row can show it without
		// another request.
		comment.translateText = data.getResult();
		comment.translateStatus = CommentData.TRANSLATE_STATUS_DONE; // 已翻译
		if (expandedFlags != null) {
			holder.contentView.setText(comment.translateText,
					expandedFlags, position); // 带部分展开功能
		} else {
			holder.contentView.setText(comment.translateText);
		}
		CommentListAdapter.applyTranslateStatus(context, holder, comment);
	}

	@Override
	public void onError(String errorMessage) {
		ToastUtils.showToast(errorMessage);
		// Resets the comment to the untranslated state so the refresh below shows the controls as
		// before the request.
		comment.translateStatus = CommentData.TRANSLATE_STATUS_INIT; // 未翻译
		CommentListAdapter.applyTranslateStatus(context, holder, comment);
	}

}
