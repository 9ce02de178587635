/*
 * Holds a row's single TextView so recycled rows skip the lookup.
 */
package com.melderel.saojie.ui.adapter;

import android.widget.TextView;

class TextViewHolder {
	
	TextView textView;
	
}
