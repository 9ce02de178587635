/*
 * Single-method callback; implementers get the newly chosen tab as an int.
 */
package com.melderel.saojie.ui.custom;

/**
 * SwitchTab calls this when a switch starts, with the new tab: 1 (left) or 2 (right).
 */
public interface OnTabChangedListener {
	void onTabChanged(int tab);
}
