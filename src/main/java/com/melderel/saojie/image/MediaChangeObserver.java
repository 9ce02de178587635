/*
 * Watches the external image MediaStore for LocalPhotoManager. Any change marks the manager dirty
 * and tells its listeners, but it does not rescan by itself.
 */
package com.melderel.saojie.image;

import android.database.ContentObserver;
import android.os.Handler;

class MediaChangeObserver extends ContentObserver {
	final LocalPhotoManager manager;

	MediaChangeObserver(LocalPhotoManager manager, Handler handler) {
		super(handler);
		this.manager = manager;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		manager.dirty = true;
		manager.notifyMediaChanged();
	}
}
