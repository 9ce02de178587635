/*
 * Shows the local photo albums as a list. LoadAlbumsTask copies LocalPhotoManager's albums into
 * the albums field and then notifies PhotoFolderAdapter, which reads that field on every call.
 * Leaving by back or by the cancel text returns RESULT_OK with close=true.
 */
package com.melderel.saojie.image;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.melderel.saojie.R;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.CommonTitle;

import java.util.ArrayList;

public class AllPhotoListActivity extends LoadingActivity {
	/**
	 * Starts empty, so the list is blank until LoadAlbumsTask delivers; only the task changes it
	 * and only the adapter reads it.
	 */
	ArrayList<PhotoAlbum> albums = new ArrayList<PhotoAlbum>();
	PhotoFolderAdapter adapter;
	private ListView listView;
	@Override
	public void onBackPressed() {
		// Back ends with RESULT_OK and close=true instead of a cancel, so SelectAllPhotoActivity
		// finishes too.
		Intent intent = new Intent();
		intent.putExtra("close", true);
		setResult(RESULT_OK, intent);
		finish();
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_photo_list);
		listView = (ListView) findViewById(R.id.select_photo_listview);
		CommonTitle titleBar = (CommonTitle) findViewById(R.id.ctTitleBar);
		titleBar.setTitle(R.string.all_photo);
		titleBar.hideLeftIcon();
		titleBar.setRightText(R.string.btn_cancel);
		titleBar.setOnTitleItemClickListener(new AllPhotoTitleListener(this));
		listView = (ListView) findViewById(R.id.photo_listview);
		adapter = new PhotoFolderAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AlbumItemClickListener(this));
		// The albums are fetched on a worker thread, and the adapter is refreshed in the task's
		// UI-thread step.
		new LoadAlbumsTask(this, true).execute();
	}
}
