/*
 * ArrayAdapter for the city list that reuses each row's holder through the view tag, fills in the
 * city name and hot-city icon, and hides the divider under the last row.
 */
package com.melderel.saojie.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lidroid.xutils.ViewUtils;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.CityData;

import java.util.List;

/**
 * City list rows; a hot-city icon is shown when the city's isHotCity flag is set.
 */
public class CitySearchAdapter extends ArrayAdapter<CityData> {

	public CitySearchAdapter(Context context, int textViewResourceId, List<CityData> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityItemViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CityItemViewHolder();
			// With a null parent the root layout params from the XML are not applied.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_list_item, null);
			// ViewUtils fills the holder's annotated view fields from the new row.
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row keeps its holder; every field is set again below, so nothing from the
			// previous city remains.
			viewHolder = (CityItemViewHolder) convertView.getTag();
		}
		CityData city = getItem(position);
		viewHolder.cityName.setText(city.getCityName());
		// GONE drops the icon's space as well, so the name shifts for cities that are not hot.
		viewHolder.cityIcon.setVisibility(city.isHotCity ? View.VISIBLE : View.GONE);
		// The last row hides its divider but keeps it INVISIBLE, so all rows have the same height.
		if (position == getCount() - 1) {
			viewHolder.divider.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
