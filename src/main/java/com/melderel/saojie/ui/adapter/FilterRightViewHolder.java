/*
 * Holds the single text view of a right-hand filter row, filled by injection.
 */
package com.melderel.saojie.ui.adapter;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;

final class FilterRightViewHolder {
	@ViewInject(R.id.txt)
	TextView textView;
}
