/*
 * Holds the single text view of a label row for reuse.
 */
package com.melderel.saojie.ui.adapter;

import android.widget.TextView;

class LabelViewHolder {

	TextView textView;
}
