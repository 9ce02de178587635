/*
 * View holder for one picker row, kept as the row's tag so a recycled row skips the view lookups.
 */
package com.melderel.saojie.image;

import android.widget.ImageView;

/**
 * Caches the four photos and four check icons of one picker row and is stored as the row's tag.
 */
class PhotoRowHolder {
	ImageView image1;
	ImageView image2;
	ImageView image3;
	ImageView image4;
	ImageView selectImage1;
	ImageView selectImage2;
	ImageView selectImage3;
	ImageView selectImage4;
	/**
	 * The adapter that created this holder.
	 */
	final SelectPhotoAdapter adapter;
	PhotoRowHolder(SelectPhotoAdapter adapter) {
		this.adapter = adapter;
	}
}
