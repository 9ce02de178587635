/*
 * Single-method callback; implementers get the new rating as an int.
 */
package com.melderel.saojie.ui.custom;

/**
 * Stars calls this when a star is tapped in clickable mode, with the new rating 1 to 5.
 */
public interface OnRatingChangedListener {
	void onRatingChanged(int rating);
}
