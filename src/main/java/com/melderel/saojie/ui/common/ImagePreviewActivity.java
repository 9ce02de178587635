/*
 * Full-screen image gallery that reads a list of image URLs and a start index from the launching
 * intent, pages through them in a ViewPager and shows a "current/total" counter in the title bar.
 * The pager adapter and the page listener read and write the activity's package-private imageUrls
 * and currentPosition directly. For that reason onCreate must inject views and load the extras
 * before initViews builds the adapter and sets the starting page.
 */
package com.melderel.saojie.ui.common;

import android.graphics.Color;
import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.CommonTitle;
import com.melderel.saojie.ui.custom.ExtendedViewPager;

import java.util.ArrayList;

@ContentView(R.layout.activity_photo_preview)
public class ImagePreviewActivity extends LoadingActivity {
	public static final String TAG = ImagePreviewActivity.class.getSimpleName();
	ArrayList<String> imageUrls = new ArrayList<String>();

	@ViewInject(R.id.evpImage)
	private ExtendedViewPager viewPager;

	@ViewInject(R.id.ctTitleBar)
	private CommonTitle titleBar;

	int currentPosition;

	private void loadIntentExtras() {
		// The launcher must supply the "list" extra; a missing extra replaces the empty default
		// list with null.
		imageUrls = getIntent().getStringArrayListExtra("list");
		currentPosition = getIntent().getIntExtra("position", 0);
	}

	private void initViews() {
		titleBar.hideDivider();
		// Color.parseColor reads this as #AARRGGBB, so the bar gets an alpha channel.
		titleBar.setBackgroundColor(Color.parseColor("#9f000000"));
		titleBar.showRightText();
		updateCounter();

		viewPager.setAdapter(new PhotoPagerAdapter(this));
		viewPager.setCurrentItem(currentPosition);
	}

	private void bindListeners() {
		titleBar.setOnTitleItemClickListener(new TitleItemClickListener(this));

		viewPager.setOnPageChangeListener(new PhotoPreviewPageListener(this));
	}

	final void updateCounter() {
		// Shows a one-based position, e.g. index 2 of 5 URLs gives "3/5".
		titleBar.setRightText(String.valueOf(currentPosition + 1) + "/" + imageUrls.size());
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.hold, R.anim.scale_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		// load extras from intent
		loadIntentExtras();

		// init views
		initViews();

		// bind listeners to widgets
		bindListeners();
	}
}
