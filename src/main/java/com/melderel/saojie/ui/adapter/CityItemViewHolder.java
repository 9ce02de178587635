/*
 * Holds a city row's name, hot-city icon and divider views, filled by xUtils from each field's
 * @ViewInject id.
 */
package com.melderel.saojie.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;

class CityItemViewHolder {
	@ViewInject(R.id.tvCityName)
	TextView cityName;
	@ViewInject(R.id.ivHotCity)
	ImageView cityIcon;
	@ViewInject(R.id.divider)
	View divider;
}
