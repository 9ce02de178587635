/*
 * On the first measure after setText it measures twice: first with no line limit to learn the line
 * count and full height, then cut to the collapsed limit with the toggle shown. A toggle tap flips
 * collapsed, stores the new value in the shared row-state array when one was given, and starts an
 * ExpandAnimation built from the current height and either collapsedHeight or a height that fits
 * the whole text. ExpandAnimationListener and HeightMeasureRunnable are given this view.
 */
package com.melderel.saojie.ui.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderel.saojie.R;

/**
 * A text that shows at most MAX_COLLAPSED_LINES lines with a toggle to expand it, animating the
 * height (after ms-square's ExpandableTextView, Apache-2.0). Its children are the text
 * (R.id.expandable_text) and the toggle (R.id.expand_collapse). With setText(text, states,
 * position) the collapsed flag of each list row is kept in states under position.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

	/**
	 * Text with more lines than this gets the toggle and is cut to this count while collapsed;
	 * text with this many lines or fewer shows in full with no toggle.
	 */
	private static final int MAX_COLLAPSED_LINES = 5;
	private static final int DEFAULT_ANIM_DURATION = 300;
	private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;

	TextView contentView;
	private TextView toggleView;

	int animationDuration = DEFAULT_ANIM_DURATION;
	float startAlpha = DEFAULT_ANIM_ALPHA_START;
	/** Height of this view minus the text's height while collapsed, set by HeightMeasureRunnable. */
	int collapsedOffset;
	/**
	 * Set true when a toggle animation starts; while it is true, onInterceptTouchEvent keeps all
	 * touches from the children.
	 */
	boolean isAnimating;
	boolean collapsed = true;
	ExpandStateListener expandStateListener;

	/**
	 * Set by setText and consumed by the next onMeasure that runs while the view is visible, so
	 * the two-pass measure happens once per new text.
	 */
	private boolean relayout;
	/**
	 * Measured height of the whole collapsed view, text plus toggle; used as the end height when
	 * collapsing.
	 */
	private int collapsedHeight;
	/**
	 * Height of the full text plus its compound padding, measured with no line limit.
	 */
	private int textHeightWithMaxLines;
	private SparseBooleanArray collapsedStates;
	private int position;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentView = (TextView) findViewById(R.id.expandable_text);
		toggleView = (TextView) findViewById(R.id.expand_collapse);
		toggleView.setOnClickListener(this);
		updateToggle();
	}

	private void updateToggle() {
		toggleView.setText(collapsed ? R.string.expandable_text_expand : R.string.click_collapse);
	}

	@Override
	public void onClick(View view) {
		if (toggleView.getVisibility() != View.VISIBLE) {
			return;
		}
		collapsed = !collapsed;
		updateToggle();
		if (collapsedStates != null) {
			collapsedStates.put(position, collapsed);
		}
		isAnimating = true;
		ExpandAnimation animation;
		if (collapsed) {
			animation = new ExpandAnimation(this, this, getHeight(), collapsedHeight);
		} else {
			// Example: a view 200 px high, collapsed text 150 px and full text 300 px give an end
			// height of 200 + 300 - 150 = 350.
			animation = new ExpandAnimation(this, this, getHeight(),
					getHeight() + textHeightWithMaxLines - contentView.getHeight());
		}
		animation.setFillAfter(true);
		animation.setAnimationListener(new ExpandAnimationListener(this));
		clearAnimation();
		startAnimation(animation);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Touches are swallowed while animating.
		return isAnimating;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!relayout || getVisibility() == View.GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		relayout = false;
		// Measure the full text first to learn whether it needs the toggle.
		toggleView.setVisibility(View.GONE);
		contentView.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: text of 4 lines ends here, with the toggle gone and no line limit on the text.
		if (contentView.getLineCount() <= MAX_COLLAPSED_LINES) {
			return;
		}
		textHeightWithMaxLines = getRealTextViewHeight(contentView);
		// A row restored as expanded keeps the unlimited text but still shows the toggle.
		if (collapsed) {
			contentView.setMaxLines(MAX_COLLAPSED_LINES);
		}
		toggleView.setVisibility(View.VISIBLE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (collapsed) {
			contentView.post(new HeightMeasureRunnable(this));
			collapsedHeight = getMeasuredHeight();
		}
	}

	private static int getRealTextViewHeight(TextView textView) {
		// getLineTop at the line count is the bottom of the last line; for example 6 lines of 40
		// px plus 20 px of padding give 260. This needs the layout made by the preceding measure.
		int textHeight = textView.getLayout().getLineTop(textView.getLineCount());
		int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
		return textHeight + padding;
	}

	static void applyAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}

	public void setOnExpandStateChangeListener(ExpandStateListener listener) {
		expandStateListener = listener;
	}

	public void setText(CharSequence text) {
		relayout = true;
		contentView.setText(text);
		// Empty text hides the view, and onMeasure then skips the two-pass measure until the view
		// is visible again.
		setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Sets the text of the list row at position, collapsed unless states says otherwise.
	 */
	public void setText(CharSequence text, SparseBooleanArray states, int position) {
		collapsedStates = states;
		this.position = position;
		collapsed = states.get(position, true);
		clearAnimation();
		updateToggle();
		setText(text);
		// Requires layout params, so the view must already sit in a parent.
		getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		requestLayout();
	}
}
