/*
 * Load-more hook for the comment list: the page counter is raised first, so it already holds the
 * next page when loadComments(false) runs.
 */
package com.melderel.saojie.ui.shop;

import com.melderel.saojie.ui.custom.TransformChangedListener;

class CommentListLoadMoreListener implements TransformChangedListener {

	final CommentListActivity activity;

	CommentListLoadMoreListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTransformChanged() {
		activity.page++;
		activity.loadComments(false);
	}
}
