/*
 * Title bar actions for MineFragment: only the right icon acts, opening SettingsActivity for a
 * result with request code 0x12.
 */
package com.melderel.saojie.ui.mine;

import android.content.Intent;
import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

class SettingsClickListener implements ViewActionListener {
	final MineFragment fragment;

	SettingsClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTitleClick(View view) {

	}

	@Override
	public void onRightClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), SettingsActivity.class);
		// Starting through the fragment means any result is delivered to
		// MineFragment.onActivityResult.
		fragment.startActivityForResult(intent, 0x12);
	}

	@Override
	public void onLeftClick(View view) {

	}
}
