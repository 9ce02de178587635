/*
 * Animation listener that holds the SwitchTab it was built with and writes that SwitchTab's
 * package-private indicator views and selectedTab; only the end callback acts.
 */
package com.melderel.saojie.ui.custom;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the slide from the right tab to the left one: the indicator moves to the left tab and
 * selectedTab becomes 1 again, so setSelectTab accepts the next switch.
 */
class TabRightAnimationListener implements Animation.AnimationListener {
	final SwitchTab switchTab;

	TabRightAnimationListener(SwitchTab switchTab) {
		this.switchTab = switchTab;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Detaches the finished animation from the right indicator before hiding it and showing
		// the left one.
		switchTab.tabRightIndicator.clearAnimation();
		switchTab.tabRightIndicator.setVisibility(View.INVISIBLE);
		switchTab.tabLeftIndicator.setVisibility(View.VISIBLE);
		switchTab.selectedTab = 1;
	}
}
