/*
 * Click handler that asks its SwitchTab to select tab 2 through setSelectTab.
 */
package com.melderel.saojie.ui.custom;

import android.view.View;

class TabRightClickListener implements View.OnClickListener {
	final SwitchTab switchTab;

	TabRightClickListener(SwitchTab switchTab) {
		this.switchTab = switchTab;
	}

	@Override
	public void onClick(View v) {
		switchTab.setSelectTab(2);
	}
}
