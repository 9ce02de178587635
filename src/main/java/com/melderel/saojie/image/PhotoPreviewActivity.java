/*
 * Full-screen pager over photos in which the user toggles which ones stay selected. It reads
 * selected_list, and list if present, from the Intent; PreviewPagerAdapter shows the photos and
 * PreviewPageListener keeps position in step with the pager. PreviewTitleListener toggles the
 * selection, and both listeners call refreshState to redraw the tick icon, count and complete
 * button. Completing returns the selection under selected_list with RESULT_OK.
 */
package com.melderel.saojie.image;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.CommonTitle;
import com.melderel.saojie.ui.custom.ExtendedViewPager;

import java.util.ArrayList;

@ContentView(R.layout.activity_photo_preview)
public class PhotoPreviewActivity extends LoadingActivity {

	public static final String TAG = PhotoPreviewActivity.class.getSimpleName();

	@ViewInject(R.id.ctTitleBar)
	private CommonTitle titleBar;

	@ViewInject(R.id.tvCount)
	private TextView countText;

	@ViewInject(R.id.tvComplete)
	private TextView completeText;

	@ViewInject(R.id.evpImage)
	private ExtendedViewPager viewPager;
	
	 /**
	  * Index of the current page into photos; refreshState reads photos at this index, so photos
	  * must not be empty.
	  */
	 int position = 0;
	 
	 /**
	  * Separate from photos: unselecting removes an item here, while its page stays in photos.
	  */
	 ArrayList<PhotoItem> selectedPhotos = new ArrayList<PhotoItem>();
	 ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>(); 

	

	/**
	 * selected_list must be present. When list is absent, the pages are the selected photos
	 * themselves. Both lists are copied into this activity's own lists, so toggling changes only
	 * the copy.
	 */
	private void loadIntentData() {
		ArrayList<PhotoItem> previewPhotos = (ArrayList<PhotoItem>) getIntent()
				.getSerializableExtra("selected_list");
		ArrayList<PhotoItem> allPhotos = (ArrayList<PhotoItem>) getIntent()
				.getSerializableExtra("list");
		selectedPhotos.addAll(previewPhotos);
		if(allPhotos != null){
			photos.addAll(allPhotos);
		}else{
			photos.addAll(previewPhotos);
		}
	}

	private void setupViews() {
		titleBar.showLeftIcon();
		titleBar.setBackgroundColor(Color.parseColor("#9f000000"));
		titleBar.showRightIcon();
		refreshState();

		viewPager.setAdapter(new PreviewPagerAdapter(this));
		viewPager.setCurrentItem(position);
	}

	private void bindListeners() {
		titleBar.setOnTitleItemClickListener(new PreviewTitleListener(this));
		viewPager.setOnPageChangeListener(new PreviewPageListener(this));

	}

	/**
	 * Only the complete button is handled; it returns the current selection with RESULT_OK.
	 */
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.tvComplete: {
			Intent intent = new Intent();
			intent.putExtra("selected_list", selectedPhotos);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		}
	}

	/**
	 * Draws the state for the current page and the footer. For example, with 3 selected the count
	 * shows 3 and complete is enabled; with 0 the count is hidden and complete is disabled.
	 */
	final void refreshState() {
		PhotoItem photo = photos.get(position);
		if(selectedPhotos.contains(photo)){
			titleBar.setRightIconImageResource(R.drawable.ic_image_selected);
		}else{
			titleBar.setRightIconImageResource(R.drawable.ic_image_unselected);
		}
		if(selectedPhotos.size() > 0){
			countText.setVisibility(View.VISIBLE);
			countText.setText(String.valueOf(selectedPhotos.size()));
			completeText.setEnabled(true);
			completeText.setTextColor(getResources().getColor(R.drawable.txt_purple_s));
		}else{
			countText.setVisibility(View.GONE);
			completeText.setEnabled(false);
			completeText.setTextColor(getResources().getColor(R.color.txt_color_purple_p));
		}
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection fills the annotated views, so it must run before setupViews and bindListeners
		// use them.
		ViewUtils.inject(this);
		loadIntentData();
		setupViews();
		bindListeners();
	}
}
