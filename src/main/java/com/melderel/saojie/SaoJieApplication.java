/*
 * Application subclass that stores itself in a static field on creation, creates the analytics
 * tracker, initialises the global image loader and builds the display options the screens read.
 * Static access through getInstance, getContext and getTracker works only after onCreate has run.
 */
package com.melderel.saojie;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: its instance and context, the image loader with the display options the
 * screens use, and the analytics tracker.
 */
public class SaoJieApplication extends Application {
	private static SaoJieApplication instance;
	private static Tracker tracker;

	public DisplayImageOptions displayOptions;
	public DisplayImageOptions imageOptions;
	public DisplayImageOptions coverImageOptions;
	public DisplayImageOptions areaImageOptions;
	public DisplayImageOptions couponImageOptions;

	public static SaoJieApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		// Before onCreate sets instance this call throws NullPointerException.
		return instance.getApplicationContext();
	}

	public static Tracker getTracker() {
		return tracker;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		tracker = new Tracker();
		// The loader must be initialised here, before any screen asks ImageLoader to display an
		// image.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
		// One placeholder covers loading, an empty URI and failure; images are cached in memory
		// and on disk, and RGB_565 uses two bytes per pixel.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// All five option fields refer to this one object.
		imageOptions = displayOptions;
		coverImageOptions = displayOptions;
		areaImageOptions = displayOptions;
		couponImageOptions = displayOptions;
	}
}
