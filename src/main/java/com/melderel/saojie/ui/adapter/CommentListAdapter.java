/*
 * Renders comment rows: getView passes each item to bindCommentItem, which reuses or inflates the
 * row and fills images, stars, text, translate button, divider, author, date and score. One
 * SparseBooleanArray, keyed by list position, is shared by all rows and handed with the position
 * to the content view and to the expand and translate listeners.
 */
package com.melderel.saojie.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.lib.util.InputMethodUtils;
import com.lidroid.xutils.ViewUtils;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.CommentData;
import com.melderel.saojie.util.DateUtils;
import com.melderel.saojie.util.ImageUtils;
import com.melderel.saojie.util.StringUtils;

import java.util.List;

public class CommentListAdapter extends ArrayAdapter<CommentData> {

	private Context context;
	private final SparseBooleanArray expandStates;

	public CommentListAdapter(Context context, int textViewResourceId, List<CommentData> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		expandStates = new SparseBooleanArray();
	}

	/**
	 * Works with or without a state map: a null expandStatus makes the content view and both
	 * listeners use the plain setText overload. The holder is stored as the row's tag on first
	 * inflation, so a recycled convertView must come from this same layout.
	 */
	public static View bindCommentItem(View convertView, ViewGroup parent, CommentData data, boolean showDivider, int position, SparseBooleanArray expandStatus) {
		CommentViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CommentViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false);
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}
		// 图片
		bindImages(parent.getContext(), viewHolder, data);
		// 评分星级
		viewHolder.starsView.setRating((int) data.rate / 2);
		// 评价内容
		if (expandStatus != null) {
			viewHolder.contentView.setText(data.getText(), expandStatus, position);
		} else {
			viewHolder.contentView.setText(data.getText());
		}
		// A new listener is attached on every bind so it holds this row's current data and
		// position, not those of the item the recycled view showed before.
		viewHolder.contentView.setOnExpandStateChangeListener(new CommentExpandListener(expandStatus, viewHolder, data, position));
		// 翻译按钮
		bindTranslateAction(parent.getContext(), viewHolder, data, position, expandStatus);
		// 下划线
		viewHolder.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
		// 评论者名字
		viewHolder.nameView.setText(data.username);
		// 评论时间
		viewHolder.timeView.setText(DateUtils.formatTimestamp(data.date, "yyyy.MM.dd"));
		// 评论分数
		viewHolder.starValueView.setText(StringUtils.highlightDecimal(data.rate + ""));
		return convertView;
	}

	private static void bindTranslateAction(Context context, CommentViewHolder viewHolder, CommentData data, int position, SparseBooleanArray expandStates) {
		applyTranslateStatus(context, viewHolder, data);
		viewHolder.translateView.setOnClickListener(new TranslateClickListener(data, context, viewHolder, expandStates, position));
	}

	/**
	 * Sets the translate button's label, text colour and background from the comment's status; a
	 * status matching none of the three cases leaves the button as it was.
	 */
	static void applyTranslateStatus(Context context, CommentViewHolder viewHolder, CommentData data) {
		switch (data.translateStatus) {
		case CommentData.TRANSLATE_STATUS_INIT:// 未翻译
			viewHolder.translateView.setText(R.string.translate);
			viewHolder.translateView.setTextColor(context.getResources().getColor(R.color.text_color_gray_200));
			viewHolder.translateView.setBackgroundResource(R.drawable.border_translate_un);
			break;
		case CommentData.TRANSLATE_STATUS_DOING:// 翻译中
			viewHolder.translateView.setText(R.string.translate_doing);
			viewHolder.translateView.setTextColor(context.getResources().getColor(R.color.text_color_gray_200));
			viewHolder.translateView.setBackgroundResource(R.drawable.border_translate_un);
			break;
		case CommentData.TRANSLATE_STATUS_DONE:// 翻译完
			viewHolder.translateView.setText(R.string.translate_done);
			viewHolder.translateView.setTextColor(Color.WHITE);
			viewHolder.translateView.setBackgroundResource(R.drawable.border_translate_done);
			break;
		}
	}

	/**
	 * A null or empty image list hides the strip. Otherwise at most four square tiles are shown;
	 * with more than four images the fourth slot becomes a gray count tile, so six images show
	 * three thumbnails and a tile for 6.
	 */
	private static void bindImages(Context context, CommentViewHolder viewHolder, CommentData data) {
		if (data.images == null || data.images.size() == 0) {
			viewHolder.imageContainer.removeAllViews();
			viewHolder.imageContainer.setVisibility(View.GONE);
			return;
		}
		viewHolder.imageContainer.setVisibility(View.VISIBLE);
		// Clears tiles left over from the item this recycled row showed before.
		viewHolder.imageContainer.removeAllViews();
		// Four tiles share the width left after 59 dp of spacing: a 1080 px screen at density 3
		// leaves 1080 - 177 = 903, and >> 2 gives 225 px per tile.
		int width = (InputMethodUtils.getScreenWidth(context) - InputMethodUtils.dpToPx(context, 59)) >> 2;
		boolean showMoreIcon = data.images.size() > 4;
		int count = showMoreIcon ? 4 : data.images.size();
		for (int index = 0; index < count; index++) {
			String url = data.images.get(index);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
			// Every tile except the last gets an 8 dp right gap.
			if (index != count - 1) {
				params.rightMargin = InputMethodUtils.dpToPx(context, 8);
			} else if (showMoreIcon) {
				TextView textView = new TextView(context);
				textView.setText(context.getString(R.string.total_image_count, data.images.size()));
				textView.setBackgroundColor(Color.parseColor("#e4e4e4"));
				textView.setTextColor(context.getResources().getColor(R.color.text_color_gray_500));
				// Converts the pixel dimension back to dp and applies it as sp, e.g. 36 px at
				// density 3 becomes 12 sp.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getDimension(R.dimen.common_textsize_small) / context.getResources().getDisplayMetrics().density);
				textView.setGravity(Gravity.CENTER);
				viewHolder.imageContainer.addView(textView, params);
				textView.setOnClickListener(new ImagePreviewOnClick(context, data));
				// The count tile takes the last thumbnail's place, so the loop ends here.
				return;
			}
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setImageResource(R.drawable.img_default);
			String thumbSize = ImageUtils.buildThumbnailUrl(width, width);
			ImageUtils.displayImage(url + thumbSize, imageView);
			viewHolder.imageContainer.addView(imageView, params);
			// The tag holds the image's index within data.images.
			imageView.setTag(index);
			imageView.setOnClickListener(new ImageTagOnClick(context, data));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row but the last shows its divider.
		return bindCommentItem(convertView, parent, getItem(position), position != getCount() - 1, position, expandStates);
	}
}
