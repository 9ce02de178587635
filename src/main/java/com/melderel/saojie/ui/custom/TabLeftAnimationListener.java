/*
 * Animation listener that holds the SwitchTab it was built with and writes that SwitchTab's
 * package-private indicator views and selectedTab; only the end callback acts.
 */
package com.melderel.saojie.ui.custom;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the slide from the left tab to the right one: the indicator moves to the right tab and
 * selectedTab becomes 2 again, so setSelectTab accepts the next switch.
 */
class TabLeftAnimationListener implements Animation.AnimationListener {
	final SwitchTab switchTab;

	TabLeftAnimationListener(SwitchTab switchTab) {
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
		// Detaches the finished animation from the left indicator before hiding it and showing the
		// right one.
		switchTab.tabLeftIndicator.clearAnimation();
		switchTab.tabLeftIndicator.setVisibility(View.INVISIBLE);
		switchTab.tabRightIndicator.setVisibility(View.VISIBLE);
		switchTab.selectedTab = 2;
	}
}
