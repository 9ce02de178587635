/*
 * A two-tab switch inflated from a layout, whose views are bound by xUtils annotation injection
 * before the click listeners are attached. Switching to a tab notifies the listener at once and
 * then slides an indicator across over 500 ms. During a switch, selectedTab holds the negated tab
 * number, and setSelectTab ignores any call while it is negative.
 */
package com.melderel.saojie.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;

public class SwitchTab extends RelativeLayout {

	Context context;

	@ViewInject(R.id.tvTabLeft)
	TextView tabLeft;

	@ViewInject(R.id.tvTabRight)
	TextView tabRight;

	@ViewInject(R.id.vTabLeft)
	View tabLeftIndicator;

	@ViewInject(R.id.vTabRight)
	View tabRightIndicator;

	private OnTabChangedListener tabChangedListener;

	int selectedTab = 1;

	public SwitchTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void animateTab(final int which) {
		// The negative value marks a switch in progress: choosing tab 2 stores -2, which blocks
		// setSelectTab.
		selectedTab = -which;
		if (which == 2) {
			if (tabChangedListener != null) {
				tabChangedListener.onTabChanged(2);
			}

			// Tab 2 slides the left indicator right by its own width; any other value slides the
			// right indicator left by its width.
			TranslateAnimation animation = new TranslateAnimation(0,
					tabLeftIndicator.getWidth(), 0, 0);
			animation.setDuration(500);
			tabLeftIndicator.startAnimation(animation);
			animation.setAnimationListener(new TabLeftAnimationListener(this));
		} else {
			if (tabChangedListener != null) {
				tabChangedListener.onTabChanged(1);
			}

			TranslateAnimation animation = new TranslateAnimation(0,
					-tabRightIndicator.getWidth(), 0, 0);
			animation.setDuration(500);
			tabRightIndicator.startAnimation(animation);
			animation.setAnimationListener(new TabRightAnimationListener(this));
		}
	}

	private void init(Context context) {
		this.context = context;
		View v = LayoutInflater.from(context).inflate(R.layout.switch_tab,
				this);
		// Injection has to follow inflation, since the annotated fields are looked up in the
		// inflated view, and the listeners below need those fields set.
		ViewUtils.inject(this, v);

		tabLeft.setOnClickListener(new TabLeftClickListener(this));
		tabRight.setOnClickListener(new TabRightClickListener(this));
	}

	public void setOnTabChangedListener(OnTabChangedListener l) {
		this.tabChangedListener = l;
	}

	public void setSelectTab(int which) {
		// A call for the current tab, or during a switch, does nothing, so the listener is not
		// notified twice.
		if (selectedTab != which && selectedTab >= 0) {
			animateTab(which);
		}
	}
}
