/*
 * Receives Universal Image Loader callbacks for one preview page and swaps that page's spinner for
 * its image view. Failure, cancellation and completion all hide the progress bar and show the
 * image view, so a failed or cancelled load leaves an empty image rather than an endless spinner.
 * Only a completed load sets the bitmap.
 */
package com.melderel.saojie.ui.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.melderel.saojie.ui.custom.TouchImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
	final PhotoPagerAdapter adapter;
	private final ProgressBar progressBar;
	private final TouchImageView imageView;

	ImageLoadListener(PhotoPagerAdapter adapter, ProgressBar progressBar, TouchImageView imageView) {
		this.adapter = adapter;
		this.progressBar = progressBar;
		this.imageView = imageView;
	}

	/**
	 * Nothing to do on start, because the page is built already showing its spinner.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	// image failed to load
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
		imageView.setVisibility(View.VISIBLE);
	}

	// image loaded
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageBitmap(loadedImage);
	}

	// loading stopped without a bitmap
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		progressBar.setVisibility(View.GONE);
		imageView.setVisibility(View.VISIBLE);
	}
}
