/*
 * Binds a list of image URL strings to the grid cells of ShopAlbumActivity and shows each one as a
 * square thumbnail whose side is the activity's columnWidth. A cell view is inflated and given an
 * AlbumViewHolder only when no recycled view is offered. Later calls reuse the holder stored in
 * the view tag and load a thumbnail URL into its image.
 */
package com.melderel.saojie.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.melderel.saojie.R;
import com.melderel.saojie.util.ImageUtils;

import java.util.List;

class AlbumAdapter extends ArrayAdapter<String> {
	final ShopAlbumActivity activity;

	public AlbumAdapter(ShopAlbumActivity activity, Context context, int resource, List objects) {
		super(context, resource, objects);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			AlbumViewHolder holder = new AlbumViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.shop_album_grid_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			// Width and height both take columnWidth, so every cell is square, and CENTER_CROP
			// fills that square without distortion.
			holder.image.getLayoutParams().width = activity.columnWidth;
			holder.image.getLayoutParams().height = activity.columnWidth;
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(holder);
		}
		AlbumViewHolder holder = (AlbumViewHolder) convertView.getTag();
		String url = getItem(position);
		// The thumbnail suffix is appended to the stored URL, so each list item must be a base URL
		// that accepts the suffix. The list item itself is unchanged because url is a local
		// String.
		url += ImageUtils.buildThumbnailUrl(activity.columnWidth, activity.columnWidth);
		ImageUtils.displayImage(url, holder.image);
		return convertView;
	}

}
