/*
 * Feeds a sticky-header, indexed city list in which the first character of each city's header
 * defines its section. The constructor and notifyDataSetChanged rebuild sectionStarts (the first
 * list position of each section) and sectionLetters (that section's character). The section
 * lookups and the divider logic in getView read these arrays. A letter that reappears after a
 * different one starts a second section.
 */
package com.melderel.saojie.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.CityData;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter
		implements SectionIndexer, StickyListHeadersAdapter {

	private Context context;

	private List<CityData> cities = null;

	private int layoutId;

    private int[] sectionStarts;
	
    private Character[] sectionLetters;

	public CityListAdapter(Context context, int layoutId,
			List<CityData> cities) {

		this.context = context;
		this.cities = cities;
		this.layoutId = layoutId;
		// An empty list skips the scan, which reads the first city's header, and leaves both
		// arrays null.
		if (cities.size() > 0) {
		    sectionStarts = computeSectionStarts();
		    sectionLetters = computeSectionLetters();
		}
	}

	/**
	 * Records index 0, then every index whose header's first char differs from the previous
	 * city's. For example, headers A, A, B, C, C give starts [0, 2, 3].
	 */
	private int[] computeSectionStarts() {
        ArrayList<Integer> sectionStarts = new ArrayList<Integer>();
        char prevPinyin = cities.get(0).getHeader().charAt(0);
        sectionStarts.add(0);
        for (int i = 1; i < cities.size(); i++) {
            if (cities.get(i).getHeader().charAt(0) != prevPinyin) {
                prevPinyin = cities.get(i).getHeader().charAt(0);
                sectionStarts.add(i);
            }
        }

        int[] sections = new int[sectionStarts.size()];

        // copy the collected section starts into an int array as section locations

        for (int i = 0; i < sectionStarts.size(); i++) {
            sections[i] = sectionStarts.get(i);
        }

        return sections;
    }

    /**
     * Takes the header char at each section start, so the starts [0, 2, 3] above yield [A, B, C].
     * Returns null if the starts were not computed.
     */
    private Character[] computeSectionLetters() {
        Character[] sections = null;
        if (sectionStarts != null) {
            sections = new Character[sectionStarts.length];
            for (int i = 0; i < sectionStarts.length; i++) {
                sections[i] = cities.get(sectionStarts[i]).getHeader().charAt(0);
            }
        }
        return sections;
    }

    @Override
	public long getHeaderId(int position) {
		// The header id is the first header char widened to a number, so cities sharing a letter
		// share one sticky header. Positions outside the list fall back to 1.
		if (position < cities.size() && position >= 0) {
			return cities.get(position).getHeader().subSequence(0, 1)
					.charAt(0);
		} else {
			return 1;
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		LabelViewHolder holder;
		if (convertView == null) {
			holder = new LabelViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sticky_header, null);
			holder.textView = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(holder);
		} else {
			holder = (LabelViewHolder) convertView.getTag();
		}

		if (position >= 0 && position <cities.size()) {
			// set label text
			holder.textView.setText(cities.get(position).getHeader()
					.substring(0, 1));
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return this.cities.size();
	}

	@Override
	public Object getItem(int position) {
		if (position >= 0) {
			return cities.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		if (sectionStarts.length == 0) {
			return 0;
		}
		
		if (section >= sectionStarts.length) {
			section = sectionStarts.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return sectionStarts[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		int i;
		// Returns the section just before the first start greater than position. With starts [0,
		// 2, 3], position 1 stops at start 2 and gives section 0. Position 4 passes every start
		// and gives the last section, 2.
		for (i = 0; i < sectionStarts.length; i++) {
			if (position < sectionStarts[i]) {
				return i - 1;
			}
		}
		return sectionStarts.length - 1;
	}

	@Override
	public Object[] getSections() {
		return sectionLetters;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		if (convertView == null) {
			holder = new CityViewHolder();
			convertView = LayoutInflater.from(context).inflate(
                    R.layout.city_list_item, null);
			ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		CityData city = (CityData) getItem(position);
		holder.cityName.setText(city.getCityName());
		holder.cityIcon.setVisibility(city.isHotCity?View.VISIBLE:View.GONE);
		// hide the divider under the last item of a section
		int curSectionIndex = getSectionForPosition(position);
		// An item ends its section when the next position is in another section or there is no
		// next item. With starts [0, 2, 3] and five cities, positions 1, 2 and 4 hide their
		// divider.
		boolean isEndItem = (position + 1 < getCount()
				&& curSectionIndex != getSectionForPosition(position + 1)) || (position + 1) == getCount();
		if (isEndItem) {
			holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Rebuilds the section arrays from the current cities. An empty list leaves the previous
		// arrays in place.
		if (cities.size() > 0) {
            sectionStarts = computeSectionStarts();
            sectionLetters = computeSectionLetters();
        }
	}
}
