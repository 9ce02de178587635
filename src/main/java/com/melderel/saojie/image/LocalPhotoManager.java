/*
 * Process-wide store of scanned local images. init registers a MediaStore observer and starts the
 * first ScanMediaTask, which fills photos, albums and albumMap and then calls notifyScanFinished.
 * MediaChangeObserver sets dirty and calls notifyMediaChanged, and screens check isDirty to choose
 * between the cached photos and a rescan. scanMedia does nothing until init has set context.
 */
package com.melderel.saojie.image;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalPhotoManager {
	private static LocalPhotoManager instance;
	/**
	 * Keyed by bucket id, plus "-1" for the all-photos album. It is kept across scans, so each
	 * bucket's album is created once and later scans only add to it.
	 */
	HashMap<String, PhotoAlbum> albumMap = new HashMap<String, PhotoAlbum>();
	ArrayList<PhotoAlbum> albums = new ArrayList<PhotoAlbum>();
	Context context;
	ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
	PhotoItem cover;
	private ArrayList<PhotoItem> selectedPhotos = new ArrayList<PhotoItem>();
	private ArrayList<PhotoItem> selectedAlbumPhotos = new ArrayList<PhotoItem>();

	/**
	 * True until the first scan finishes, and set true again by any media change.
	 */
	boolean dirty = true;

	private ContentObserver mediaObserver = new MediaChangeObserver(this,new Handler());

	/**
	 * Order matters: ScanMediaTask reads by index, with 0 _id, 1 bucket_id, 2 bucket_display_name,
	 * 4 _data and 5 date_added.
	 */
	String[] projection = new String[] { "_id", "bucket_id","bucket_display_name", "_display_name", "_data", "date_added" };
	
	
	private LocalPhotoManager() {
	}

	public static LocalPhotoManager getInstance() {
		if (instance == null) {
			synchronized (LocalPhotoManager.class) {
				if (instance == null) {
					instance = new LocalPhotoManager();
				}
			}
		}
		return instance;
	}

	private ArrayList<PhotoChangeListener> listeners = new ArrayList<PhotoChangeListener>();

	final void notifyScanFinished() {
		synchronized (listeners) {
			for (PhotoChangeListener listener : listeners) {
				listener.onScanFinished();
			}
		}
	}

	final void notifyMediaChanged() {
		synchronized (listeners) {
			for (PhotoChangeListener listener : listeners) {
				listener.onMediaChanged();
			}
		}
	}

	/**
	 * Only the first call registers and scans; the application context is kept rather than the
	 * caller's.
	 */
	public void init(Context context) {
		if (this.context == null) {
			this.context = context.getApplicationContext();
			this.context.getContentResolver().registerContentObserver(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
			scanMedia();
		}
	}

	public void addListener(PhotoChangeListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void removeListener(PhotoChangeListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public boolean isDirty() {
		return dirty;
	}

	/**
	 * photos is emptied at once, before the task refills it, so readers see an empty list until
	 * the scan ends.
	 */
	public void scanMedia() {
		if (context != null) {
			photos.clear();
			new ScanMediaTask(this).execute();
		}
	}

	public ArrayList<PhotoItem> getPhotos() {
		return photos;
	}

	public ArrayList<PhotoAlbum> getAlbums() {
		return albums;
	}
}
