/*
 * Caches the three views of a push message row; getView sets them by hand.
 */
package com.melderel.saojie.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PushMessageViewHolder {
	ImageView pointView;
	TextView messageView;
	TextView timeView;
}
