/*
 * Supplies ViewPager pages for the preview activity, one for each URL in the activity's imageUrls
 * list. Each page is inflated fresh, added to the container and returned as its own key. Because
 * of that, isViewFromObject is a reference comparison and destroyItem only removes that view. The
 * image loads asynchronously, ImageLoadListener reveals it, and a tap on it closes the activity.
 */
package com.melderel.saojie.ui.common;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.melderel.saojie.R;
import com.melderel.saojie.SaoJieApplication;
import com.melderel.saojie.ui.custom.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

class PhotoPagerAdapter extends PagerAdapter {
	final ImagePreviewActivity activity;

	PhotoPagerAdapter(ImagePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.imageUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPageView(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public View createPageView(ViewGroup container, int position) {
		View page = LayoutInflater.from(container.getContext()).inflate(R.layout.photo_preview_item, null);
		TouchImageView imageView = (TouchImageView) page.findViewById(R.id.tivImage);

		ProgressBar progressBar = (ProgressBar) page.findViewById(R.id.pbLoading);
		// The spinner stays visible and the image hidden until the load callback swaps them.
		progressBar.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.INVISIBLE);

		ImageLoader.getInstance().loadImage(activity.imageUrls.get(position),
				SaoJieApplication.getInstance().displayOptions, new ImageLoadListener(this, progressBar, imageView));

		imageView.setOnClickListener(new ClosePreviewClickListener(this));

		// The page is added here, because PagerAdapter leaves adding the view to instantiateItem.
		container.addView(page);
		return page;
	}
}
