/*
 * Holds the views of one comment row, which the xUtils injector fills from the annotated ids after
 * inflation. TranslateCallback later writes translated text into contentView of this same holder.
 */
package com.melderel.saojie.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.ui.custom.ExpandableTextView;
import com.melderel.saojie.ui.custom.Stars;

final class CommentViewHolder {
	@ViewInject(R.id.tvTime)
	TextView timeView;
	@ViewInject(R.id.llImageContainer)
	LinearLayout imageContainer;
	@ViewInject(R.id.tvName)
	TextView nameView;
	@ViewInject(R.id.tvContent)
	ExpandableTextView contentView;
	@ViewInject(R.id.tvTranslate)
	TextView translateView;
	
	@ViewInject(R.id.tvStarValue)
	TextView starValueView;
	@ViewInject(R.id.divider)
	View divider;
	@ViewInject(R.id.star_container)
	Stars starsView;
}
