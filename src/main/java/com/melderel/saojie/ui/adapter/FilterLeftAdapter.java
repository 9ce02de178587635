/*
 * Lists filter names and colors the row equal to the selected name in the highlight purple; every
 * other row is gray. Rows are recycled through an injected holder kept in the tag.
 */
package com.melderel.saojie.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lidroid.xutils.ViewUtils;
import com.melderel.saojie.R;

import java.util.List;

public class FilterLeftAdapter extends ArrayAdapter<String> {
	/**
	 * Matched against the item text by equality. Null highlights nothing, and equal duplicates
	 * would all be highlighted.
	 */
	private String selected;

	public FilterLeftAdapter(Context context, int resource, List<String> objects) {
		super(context, resource, objects);
	}

	/**
	 * Only getView reads this value, so visible rows change only after the list redraws.
	 */
	public void setSelected(String selected) {
		this.selected = selected;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		View view = convertView;
		FilterLeftViewHolder holder;
		if (view == null) {
			holder = new FilterLeftViewHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			view = inflater.inflate(R.layout.filter_nearby_left_list_item, null, false);
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (FilterLeftViewHolder) view.getTag();
		}

		String name = getItem(position);
		holder.textView.setText(name);
		// Both branches set the color because a recycled row may still carry the highlight.
		if (selected != null && selected.equals(name)) {
			holder.textView.setTextColor(Color.parseColor("#c388f2"));
		} else {
			holder.textView.setTextColor(Color.parseColor("#666666"));
		}
		
		return view;
	}

}
