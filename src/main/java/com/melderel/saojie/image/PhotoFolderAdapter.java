/*
 * Binds AllPhotoListActivity's albums to list rows, one row per album. It reads the list live on
 * every call, so a notifyDataSetChanged after the list changes is enough to redraw.
 */
package com.melderel.saojie.image;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderel.saojie.R;
import com.melderel.saojie.util.ImageUtils;

import java.util.ArrayList;

class PhotoFolderAdapter extends BaseAdapter {
	final AllPhotoListActivity activity;

	PhotoFolderAdapter(AllPhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.albums.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder;
		// A recycled row is reused only if it carries a holder tag; otherwise a new row is
		// inflated and its three views are looked up once and stored in the tag.
		if (convertView != null && convertView.getTag() != null) {
			holder = (FolderViewHolder) convertView.getTag();
		} else {
			holder = new FolderViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.local_photo_list_item, null);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.imageview);
			holder.folderName = (TextView) convertView
					.findViewById(R.id.folder_name);
			holder.pictureCount = (TextView) convertView
					.findViewById(R.id.folder_pic_count);
			convertView.setTag(holder);
		}

		PhotoAlbum album = activity.albums.get(position);
		ArrayList<PhotoItem> photos = album.getPhotos();
		// The first photo of the album becomes the thumbnail; an empty album gets no new image
		// set.
		if (photos != null && !photos.isEmpty()) {
			ImageUtils.displayLocalImage(photos.get(0).getPath(), holder.thumbnail);
		}

		holder.folderName.setText(album.getRemark());
		// The count is formatted into photo_count; for example, an album with 12 photos passes 12.
		holder.pictureCount.setText(activity.getString(R.string.photo_count,
				photos.size()));
		return convertView;
	}

}
