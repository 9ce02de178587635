/*
 * Drives a comment's translate button as a small state machine on translateStatus: INIT goes to
 * DOING, then straight to DONE if a translation is already stored, otherwise a request is sent and
 * TranslateCallback receives the reply; DONE goes back to INIT with the original text. Taps while
 * DOING do nothing, so further taps do not resend a pending request.
 */
package com.melderel.saojie.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;

import com.base.lib.net.ApiClient;
import com.melderel.saojie.entity.CommentData;

import java.util.HashMap;

class TranslateClickListener implements View.OnClickListener {

	private final CommentData comment;
	private final Context context;
	private final CommentViewHolder holder;
	private final SparseBooleanArray expandStates;
	private final int position;

	TranslateClickListener(CommentData comment,Context context,CommentViewHolder holder,SparseBooleanArray expandStates,int position){
		this.comment  = comment;
		this.context = context;
		this.holder = holder;
		this.expandStates = expandStates;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (comment.translateStatus == CommentData.TRANSLATE_STATUS_INIT) {
			comment.translateStatus = CommentData.TRANSLATE_STATUS_DOING;
			// The DOING label is drawn before the branch so the button reflects the request while
			// it is pending.
			CommentListAdapter.applyTranslateStatus(context, holder, comment);
			if (comment.translateText != null) {
				comment.translateStatus = CommentData.TRANSLATE_STATUS_DONE;
				if (expandStates != null) {
					holder.contentView.setText(comment.translateText, expandStates, position);
				} else {
					holder.contentView.setText(comment.translateText);
				}
				CommentListAdapter.applyTranslateStatus(context, holder, comment);
			} else {
				// Asks for the comment's original text, language auto-detected, in Chinese; the
				// holder and position go to the callback.
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("from", "auto");
				params.put("to", "zh");
				params.put("client_id", "YOUR_BAIDU_CLIENT_ID");
				params.put("q", comment.getText());
				ApiClient.sendStringRequest(context, "http://openapi.baidu.com/public/2.0/bmt/translate", comment._id, params, new TranslateCallback(comment, expandStates, holder, position, context)
						);
			}
		} else if (comment.translateStatus == CommentData.TRANSLATE_STATUS_DONE) {
			// 查看原文
			comment.translateStatus = CommentData.TRANSLATE_STATUS_INIT;
			if (expandStates != null) {
				holder.contentView.setText(comment.getText(), expandStates, position);
			} else {
				holder.contentView.setText(comment.getText());
			}
			CommentListAdapter.applyTranslateStatus(context, holder, comment);
		}
	}

}
