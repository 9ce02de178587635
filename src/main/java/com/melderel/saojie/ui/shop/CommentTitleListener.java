package com.melderel.saojie.ui.shop;

import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

/**
 * Title bar actions for CommentActivity. The left item closes it, and the right one submits the
 * comment.
 */
class CommentTitleListener implements ViewActionListener {
	final CommentActivity activity;
	
	CommentTitleListener(CommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLeftClick(View view) {
		activity.finish();
	}
	
	@Override
	public void onRightClick(View view) {
		// 提交评论。
		view.post(new HideKeyboardRunnable(this));
		
		activity.submitComment();
	}

	@Override
	public void onTitleClick(View view) {
	}
	
}
