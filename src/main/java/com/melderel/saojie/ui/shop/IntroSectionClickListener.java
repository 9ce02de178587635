/*
 * Expands or collapses one section of CouponDetailActivity on each tap. It flips that section's
 * flag in the shared sectionExpanded array and mirrors the new value in the arrow icon, the
 * content layout and its divider. The section index comes from the clicked view's tag, so one
 * listener class serves every section, each instance built with that section's own views.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melderel.saojie.R;

class IntroSectionClickListener implements View.OnClickListener {

	final CouponDetailActivity activity;

	private final ImageView imageView;

	private final LinearLayout layout;

	private final View divider;

	private final View anchorView;

	IntroSectionClickListener(CouponDetailActivity activity,
			ImageView imageView, LinearLayout layout, View divider,
			View anchorView) {
		this.activity = activity;
		this.imageView = imageView;
		this.layout = layout;
		this.divider = divider;
		this.anchorView = anchorView;
	}

	@Override
	public void onClick(View v) {
		// The view's tag must be an Integer index into sectionExpanded; a missing tag throws on
		// unboxing.
		int id = (Integer) v.getTag();

		// The array holds the section state; the icon and both visibilities below are all derived
		// from the new value.
		activity.sectionExpanded[id] = !activity.sectionExpanded[id];

		imageView.setImageResource(activity.sectionExpanded[id]
				? R.drawable.ic_arrow_up
				: R.drawable.ic_filter_arraw);

		layout.setVisibility(activity.sectionExpanded[id] ? View.VISIBLE : View.GONE);
		divider.setVisibility(activity.sectionExpanded[id] ? View.VISIBLE : View.GONE);

		// Only section 1 scrolls into view, and only when opening; posting lets the visibility
		// change lay out before positions are read.
		if (id == 1 && activity.sectionExpanded[id]) {
			activity.scrollContainer.post(new ScrollToViewRunnable(this, anchorView));
		}
	}
}
