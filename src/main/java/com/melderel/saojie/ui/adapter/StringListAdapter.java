/*
 * Shows a list of strings, one per row, inflating the layout passed to the constructor and writing
 * each string into its tvItem text view.
 */
package com.melderel.saojie.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melderel.saojie.R;

import java.util.List;

public class StringListAdapter extends ArrayAdapter<String> {
	private Context context;
	private int layoutResId;
	public StringListAdapter(Context context, int resource, List<String> objects) {
		super(context, resource, objects);
		this.context = context;
		layoutResId = resource;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new TextViewHolder();
			convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
			// The layout given to the constructor must contain a TextView with id tvItem; this
			// lookup runs once per inflated row and its result is kept in the tag.
			viewHolder.textView = (TextView)convertView.findViewById(R.id.tvItem);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TextViewHolder)convertView.getTag();
		}
		String value = getItem(position);
		viewHolder.textView.setText(value);
		return convertView;
	}
	
}
