/*
 * Writes the R.array.review label for a new rating level into the activity's envText view, reading
 * the array from resources again on every change.
 */
package com.melderel.saojie.ui.shop;

import com.melderel.saojie.R;
import com.melderel.saojie.ui.custom.OnRatingChangedListener;

class EnvRatingListener implements OnRatingChangedListener {

	final CommentActivity activity;

	EnvRatingListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(int level) {
		String[] arr = activity.getResources().getStringArray(R.array.review);
		// Level is 1-based: level 1 picks arr[0]; a level beyond the array throws.
		activity.envText.setText(arr[level - 1]);
	}
}
