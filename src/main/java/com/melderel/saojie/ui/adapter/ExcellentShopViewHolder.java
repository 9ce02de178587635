/*
 * Holds the views of one ranked shop row, filled through xUtils injection. positionView is a
 * TextView that carries both the badge background and the rank number.
 */
package com.melderel.saojie.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;

final class ExcellentShopViewHolder {
	@ViewInject(R.id.ivLogo)
	ImageView logoView;
	@ViewInject(R.id.ivPosition)
	TextView positionView;
	@ViewInject(R.id.tvShopName)
	TextView nameView;
	@ViewInject(R.id.divider)
	View divider;
}
