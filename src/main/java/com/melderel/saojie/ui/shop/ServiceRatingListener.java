/*
 * Puts the R.array.review label for the chosen level into the activity's serviceText view,
 * fetching the array from resources on every rating change.
 */
package com.melderel.saojie.ui.shop;

import com.melderel.saojie.R;
import com.melderel.saojie.ui.custom.OnRatingChangedListener;

class ServiceRatingListener implements OnRatingChangedListener {

	final CommentActivity activity;

	ServiceRatingListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(int level) {
		String[] arr = activity.getResources().getStringArray(R.array.review);
		// Same 1-based mapping as the first rating: level 3 shows arr[2].
		activity.serviceText.setText(arr[level - 1]);
	}
}
