/*
 * Shows each SearchHistoryData item's text as a row in the shop search history list, reusing
 * recycled row views together with their holders.
 */
package com.melderel.saojie.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lidroid.xutils.ViewUtils;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.SearchHistoryData;

import java.util.List;

class SearchHistoryAdapter extends ArrayAdapter<SearchHistoryData> {

	final ShopSearchActivity activity;

	public SearchHistoryAdapter(ShopSearchActivity activity, Context context, int resource,
			List objects) {
		super(context, resource, objects);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryViewHolder holder = null;
		// A row is inflated only when no recycled view is supplied; xUtils then injects its
		// TextView into a new holder, which is stored as the view's tag.
		if (convertView == null) {
			holder = new SearchHistoryViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.search_history_item, parent, false);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		}

		// New and recycled rows both read the holder back from the tag, so every row handed to
		// this adapter must carry one.
		holder = (SearchHistoryViewHolder) convertView.getTag();
		SearchHistoryData data = getItem(position);
		holder.text.setText(data.getText());
		return convertView;
	}
}
