/*
 * Loads the album list for AllPhotoListActivity. doInBackground fetches LocalPhotoManager's album
 * list, and onPostExecute copies it into the activity's albums and refreshes the adapter. Each
 * AsyncTask hook forwards to a named helper.
 */
package com.melderel.saojie.image;

import android.os.AsyncTask;

import java.util.ArrayList;

class LoadAlbumsTask extends AsyncTask<Void, ArrayList<PhotoAlbum>, ArrayList<PhotoAlbum>> {
	final AllPhotoListActivity activity;

	private boolean refresh = false;
	public LoadAlbumsTask(AllPhotoListActivity activity, boolean reload) {
		this.activity = activity;
		this.refresh = reload;
	}
	protected ArrayList<PhotoAlbum> loadAlbums(Void... params) {
		return LocalPhotoManager.getInstance().getAlbums();
	}
	protected void onAlbumsLoaded(ArrayList<PhotoAlbum> albums) {
		super.onPostExecute(albums);
		// A null result leaves the previous list in place, but the adapter is still notified.
		if (albums != null) {
			activity.albums.clear();
			activity.albums.addAll(albums);

		}
		this.activity.adapter.notifyDataSetChanged();
	}

	protected void publishAlbums(ArrayList<PhotoAlbum>... values) {
		super.onProgressUpdate(values);
	}
	@Override
	protected ArrayList<PhotoAlbum> doInBackground(Void... params) {
		return loadAlbums(params);
	}
	@Override
	protected void onPostExecute(ArrayList<PhotoAlbum> result) {
		onAlbumsLoaded(result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected void onProgressUpdate(ArrayList<PhotoAlbum>... values) {
		publishAlbums(values);
	}
}
