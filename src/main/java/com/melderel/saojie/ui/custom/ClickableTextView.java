/*
 * Recomputes clickability after every layout pass from the laid-out text's line count and
 * ellipsis.
 */
package com.melderel.saojie.ui.custom;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that is clickable only while its text is cut off (ellipsized or beyond maxLines), so
 * only a long text opens its full view.
 */
public class ClickableTextView extends TextView {

	public ClickableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Layout layout = getLayout();
		int lines = getLineCount();
		// A null layout or zero lines means not clickable. Example: maxLines 3 and text that wraps
		// to 5 lines gives 5 > 3, so clickable; an ellipsis on the last line also counts.
		boolean cut = layout != null && lines > 0
				&& (layout.getEllipsisCount(lines - 1) > 0 || lines > getMaxLines());
		setClickable(cut);
	}
}
