package com.melderel.saojie;

/**
 * The attributes of ui.custom.Stars, read by index: 0 star size, 1 spacing between stars,
 * 2 clickable (declare-styleable Star in res/values/views.xml).
 */
public final class StarStyleables {
	public static final int[] Star = R.styleable.Star;

	private StarStyleables() {
	}
}
