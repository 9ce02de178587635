/*
 * Restores a comment row's original text when its expandable content view reports a collapse,
 * passing the shared per-position expand states along when the adapter has them.
 */
package com.melderel.saojie.ui.adapter;

import android.util.SparseBooleanArray;
import android.widget.TextView;

import com.melderel.saojie.entity.CommentData;
import com.melderel.saojie.ui.custom.ExpandStateListener;

class CommentExpandListener implements ExpandStateListener {

	private final SparseBooleanArray expandStates;
	private final CommentViewHolder holder;
	private final CommentData comment;
	private final int position;

	CommentExpandListener(SparseBooleanArray expandStates, CommentViewHolder holder, CommentData comment, int position) {
		this.expandStates = expandStates;
		this.holder = holder;
		this.comment = comment;
		this.position = position;
	}

	@Override
	public void onExpandStateChanged(TextView tv, boolean isExpanded) {
		// Only a collapse acts; an expand leaves the shown text untouched, and a null state map
		// falls back to the plain setText overload.
		if (!isExpanded) {
			if (expandStates != null) {
				holder.contentView.setText(comment.getText(), expandStates, position);
			} else {
				holder.contentView.setText(comment.getText());
			}
		}
	}
}
