/*
 * Lists filter options and highlights the one at the selected position with purple text on a light
 * purple background. All other rows get gray text on white. The selection is set from outside with
 * setSelection and read on each getView.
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

public class FilterRightAdapter extends ArrayAdapter<String> {
	/**
	 * Has meaning only while hasSelection is true; without that flag, its default of 0 would mark
	 * the first row.
	 */
	private int selectedIndex;
	private boolean hasSelection;

	public FilterRightAdapter(Context context, int resource, List<String> objects) {
		super(context, resource, objects);
	}

	/**
	 * Takes effect on the next getView; it does not refresh rows itself.
	 */
	public void setSelection(boolean hasSelection, int selectedIndex) {
		this.hasSelection = hasSelection;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		View view = convertView;
		FilterRightViewHolder holder;
		if (view == null) {
			holder = new FilterRightViewHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			view = inflater.inflate(R.layout.filter_nearby_right_list_item, null, false);
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (FilterRightViewHolder) view.getTag();
		}

		String name = getItem(position);
		holder.textView.setText(name);
		
		// The else branch resets both color and background because recycled rows may still show
		// the highlight.
		if (hasSelection && selectedIndex == position) {
			holder.textView.setTextColor(Color.parseColor("#c388f2"));
			holder.textView.setBackgroundColor(Color.parseColor("#ece5ff"));
		} else {
			holder.textView.setTextColor(Color.parseColor("#666666"));
			holder.textView.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		
		return view;
	}

}
