/*
 * Per-row holder for the search history list; xUtils injection fills text from the row layout's
 * txt view.
 */
package com.melderel.saojie.ui.shop;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;

class SearchHistoryViewHolder {

	final SearchHistoryAdapter adapter;

	@ViewInject(R.id.txt) TextView text;

	SearchHistoryViewHolder(SearchHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
