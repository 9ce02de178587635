/*
 * Reads JPEG and PNG rows from the external MediaStore on a worker thread and groups them by
 * bucket id into LocalPhotoManager's albums. Rows come newest first, and each row whose file
 * exists becomes a PhotoItem added both to the manager's photos and to its bucket's album; the
 * album is created the first time its bucket is seen. On the UI thread, the new albums are
 * appended to the manager's album list, cover becomes the first photo, dirty is cleared and
 * listeners get onScanFinished.
 */
package com.melderel.saojie.image;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import com.melderel.saojie.R;

import java.io.File;
import java.util.ArrayList;

class ScanMediaTask extends
		AsyncTask<Void, ArrayList<PhotoAlbum>, ArrayList<PhotoAlbum>> {
	final LocalPhotoManager manager;

	ScanMediaTask(LocalPhotoManager manager) {
		this.manager = manager;
	}

	protected ArrayList<PhotoAlbum> scanPhotos(Void... params) {
		Cursor cursor = null;
		int version = Build.VERSION.SDK_INT;
		try {
			// The width filter applies only on API 16 and above; older devices get every JPEG and
			// PNG row.
			if (version >= Build.VERSION_CODES.JELLY_BEAN) {
				cursor = manager.context.getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						manager.projection,
						"(mime_type = 'image/jpeg' or mime_type = 'image/png') "
								+ "and width > 200", null, "date_added DESC");
			} else {
				cursor = manager.context.getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						manager.projection,
						"(mime_type = 'image/jpeg' or mime_type = 'image/png')", null,
						"date_added DESC");
			}
			// A null or empty cursor skips grouping, and the method returns null.
			if (cursor != null && cursor.moveToFirst()) {
				ArrayList<PhotoAlbum> newAlbums = new ArrayList<PhotoAlbum>();
				// pseudo album "-1" holding every photo
				if (!manager.albumMap.containsKey("-1")) {
					PhotoAlbum all = new PhotoAlbum();
					all.setName("-1");
					all.setRemark(manager.context
							.getString(R.string.all_photo));
					all.setDateAdded(0);
					all.setPhotos(manager.photos);
					manager.albumMap.put("-1", all);
					newAlbums.add(all);
				}
				do {
					// Indices follow manager.projection: 1 is bucket_id and 4 is the file path.
					String bucketId = Integer.toString(cursor.getInt(1));
					String path = cursor.getString(4);
					File file = new File(path);
					// Rows whose file no longer exists on disk are skipped.
					if (file != null && file.exists()) {
						PhotoItem item;
						// Both branches build the same PhotoItem; they differ only in whether the
						// bucket's album already exists.
						if (manager.albumMap.containsKey(bucketId)) {
							item = new PhotoItem();
							item.setId(Integer.toString(cursor.getInt(0)));
							item.setPath(path);
							// date_added is in seconds; for example, 1000 becomes 1000 * 1000 -
							// 28800000 = -27800000.
							item.setDateAdded(cursor.getLong(5) * 1000 - 28800000);
							// Removing before adding keeps one entry per id, because equality is
							// by id; a repeated id moves to the end.
							manager.photos.remove(item);
							manager.photos.add(item);
							PhotoAlbum album = manager.albumMap.get(bucketId);
							// This is set for every row, so after the loop an album holds the date
							// of its last row read, which is its oldest under the descending sort.
							album.setDateAdded(item.getDateAdded());
							ArrayList<PhotoItem> albumPhotos = album.getPhotos();
							albumPhotos.remove(item);
							albumPhotos.add(item);
						} else {
							item = new PhotoItem();
							item.setId(Integer.toString(cursor.getInt(0)));
							item.setPath(path);
							item.setDateAdded(cursor.getLong(5) * 1000 - 28800000);
							manager.photos.remove(item);
							manager.photos.add(item);
							PhotoAlbum album = new PhotoAlbum();
							album.setName(bucketId);
							album.setRemark(cursor.getString(2));
							album.setDateAdded(item.getDateAdded());
							ArrayList<PhotoItem> albumPhotos = new ArrayList<PhotoItem>();
							albumPhotos.add(item);
							album.setPhotos(albumPhotos);
							manager.albumMap.put(bucketId, album);
							newAlbums.add(album);
						}
					}
				} while (cursor.moveToNext());
				// Only albums created during this scan are returned (the "-1" album only when it is
				// first made); onScanFinished adds them to the list.
				return newAlbums;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached only when the cursor was null or empty.
		return null;
	}

	protected void onScanFinished(ArrayList<PhotoAlbum> result) {
		super.onPostExecute(result);
		// A null or empty result leaves albums and cover unchanged.
		if (result != null && result.size() > 0) {
			manager.albums.addAll(result);
			if (!manager.photos.isEmpty()) {
				manager.cover = manager.photos.get(0);
			}
		}
		// dirty is cleared and listeners are notified even when nothing was found, so a waiting
		// screen still gets its callback.
		manager.dirty = false;
		manager.notifyScanFinished();
	}

	@Override
	protected ArrayList<PhotoAlbum> doInBackground(Void... params) {
		return scanPhotos(params);
	}

	@Override
	protected void onPostExecute(ArrayList<PhotoAlbum> result) {
		onScanFinished(result);
	}
}
