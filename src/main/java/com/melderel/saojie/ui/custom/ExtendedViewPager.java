package com.melderel.saojie.ui.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * An extended ViewPager which interacts with a TouchImageView correctly
 */
public class ExtendedViewPager extends ViewPager {
	public ExtendedViewPager(Context context) {
		super(context);
	}

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Lets a TouchImageView decide whether it can still pan horizontally
	 * before the pager takes over the scroll.
	 */
	@Override protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Only a TouchImageView answers from its own pan limit; every other view gets the standard
		// ViewPager check for scrollable children.
		return (v instanceof TouchImageView)?
			//Delta scroll is passed in as the inverse
			((TouchImageView) v).canPanHorizontally(-dx):
			super.canScroll(v, checkV, dx, x, y);
	}
}
