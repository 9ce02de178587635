/*
 * Click handler that asks its SwitchTab to select tab 1 through setSelectTab.
 */
package com.melderel.saojie.ui.custom;

import android.view.View;

class TabLeftClickListener implements View.OnClickListener {
	final SwitchTab switchTab;

	TabLeftClickListener(SwitchTab switchTab) {
		this.switchTab = switchTab;
	}

	@Override
	public void onClick(View v) {
		switchTab.setSelectTab(1);
	}
}
