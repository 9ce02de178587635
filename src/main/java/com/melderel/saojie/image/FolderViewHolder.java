/*
 * Caches one album row's thumbnail, name and count views, so a recycled row skips the view
 * lookups.
 */
package com.melderel.saojie.image;

import android.widget.ImageView;
import android.widget.TextView;

class FolderViewHolder {
	ImageView thumbnail;
	TextView folderName;
	TextView pictureCount;
	final PhotoFolderAdapter adapter;
	FolderViewHolder(PhotoFolderAdapter adapter) {
		this.adapter = adapter;
	}
}
