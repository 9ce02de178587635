/*
 * Photo picker that starts on all local photos, taken from LocalPhotoManager either from its cache
 * or after a rescan reported through AlbumChangeListener, and shown through SelectPhotoAdapter.
 * The album list (request 2) can switch to one album's photos or close the picker. The preview
 * (request 3) returns a final selection that is passed straight back. Completing returns
 * selectedPhotos under selected_list with RESULT_OK, and updateButtons keeps the count, preview
 * and complete controls in step with the selection.
 */
package com.melderel.saojie.image;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.base.lib.util.InputMethodUtils;
import com.melderel.saojie.R;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.CommonTitle;

import java.util.ArrayList;

public class SelectAllPhotoActivity extends LoadingActivity {
	private static final String TAG = SelectAllPhotoActivity.class.getSimpleName();
	private ListView listView;
	
	private CommonTitle titleBar;

	private TextView countText;

	private TextView previewText;

	private TextView completeText;

	private SelectPhotoAdapter albumAdapter;

	/**
	 * Width of one cell: the screen width minus 20dp, divided by four with >> 2. For example, a
	 * 1080 px screen with 20dp = 60 px gives (1080 - 60) >> 2 = 255.
	 */
	int itemWidth;
	
	 /**
	  * The user's picks; sent as selected_list to the preview and on completion.
	  */
	 ArrayList<PhotoItem> selectedPhotos = new ArrayList<PhotoItem>();
	 ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>(); 

	 private PhotoChangeListener photoChangeListener = new AlbumChangeListener(this);
	
	 /**
	  * Copies into this activity's own list, so later changes to the given list need another call;
	  * null is ignored.
	  */
	 void setPhotos(ArrayList<PhotoItem> photos) {
		if (photos != null) {
			this.photos.clear();
			this.photos.addAll(photos);
			refreshAdapter();
		}
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.select_photo_listview);
		titleBar = (CommonTitle) findViewById(R.id.ctTitleBar);
		titleBar.setTitle(R.string.all_photo);
		titleBar.showLeftIcon();
		titleBar.setRightText(R.string.btn_cancel);
		titleBar.setOnTitleItemClickListener(new SelectTitleListener(this));
		countText = (TextView) findViewById(R.id.tvCount);
		previewText = (TextView) findViewById(R.id.tvPreview);
		completeText = (TextView) findViewById(R.id.tvComplete);
		updateButtons();
	}

	/**
	 * The adapter is created on the first data arrival; later calls only notify it.
	 */
	private void refreshAdapter() {
		if (albumAdapter == null) {
			albumAdapter = new SelectPhotoAdapter(this);
			listView.setAdapter(albumAdapter);
		} else {
			albumAdapter.notifyDataSetChanged();
		}
	}

	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.icon:
			// Code 2 must match the case in onActivityResult; SelectTitleListener opens the album
			// list with the same code.
			startActivityForResult(new Intent(this, AllPhotoListActivity.class), 2);
			break;
		case R.id.tvPreview: {
			Intent intent = new Intent(this, PhotoPreviewActivity.class);
			// Only the selection is sent, so the preview pages through the selected photos alone.
			intent.putExtra("selected_list", selectedPhotos);
			startActivityForResult(intent, 3);
			break;
		}
		case R.id.tvComplete: {
			Intent intent = new Intent();
			intent.putExtra("selected_list", selectedPhotos);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Must run after initViews has looked up the three views; preview and complete are enabled
	 * only while at least one photo is selected.
	 */
	final void updateButtons() {
		if(selectedPhotos.size() > 0){
			countText.setVisibility(View.VISIBLE);
			countText.setText(String.valueOf(selectedPhotos.size()));
			previewText.setEnabled(true);
			previewText.setTextColor(getResources().getColor(R.drawable.image_preview_s));
			completeText.setEnabled(true);
			completeText.setTextColor(getResources().getColor(R.drawable.txt_purple_s));
		}else{
			countText.setVisibility(View.GONE);
			previewText.setEnabled(false);
			previewText.setTextColor(getResources().getColor(R.color.text_color_gray_200));
			completeText.setEnabled(false);
			completeText.setTextColor(getResources().getColor(R.color.txt_color_purple_p));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a preview closed by its left icon sets no result, so nothing
		// changes here.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				if (data != null) {
					if (data.getBooleanExtra("close", false)) {
						finish();
					} else {
						// The album extra must be present whenever close is false.
						PhotoAlbum select = (PhotoAlbum) data.getSerializableExtra("album");
						setPhotos(select.getPhotos());
						titleBar.setTitle(select.getRemark());
					}
				}
				break;
			case 3:
				// The preview's result is forwarded unchanged: the selection under "selected_list".
				setResult(RESULT_OK,data);
				finish();
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_all_photo);
		initViews();
		// screen width minus margins, split into four columns
		itemWidth = (getWindowManager().getDefaultDisplay().getWidth() - InputMethodUtils
				.dpToPx(SelectAllPhotoActivity.this, 20F)) >> 2;
		// Cached photos are used when no change is pending. Otherwise a rescan runs and the
		// listener waits for it.
		if (!LocalPhotoManager.getInstance().isDirty()) {
			setPhotos(LocalPhotoManager.getInstance().getPhotos());
		} else {
			LocalPhotoManager.getInstance().scanMedia();
			// The scan's result is delivered on a later UI-thread turn, so adding the listener
			// after starting the scan still catches it.
			LocalPhotoManager.getInstance().addListener(photoChangeListener);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so the manager's listener list no longer holds this activity once it is
		// destroyed.
		LocalPhotoManager.getInstance().removeListener(photoChangeListener);
	}
}
