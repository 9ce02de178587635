/*
 * Pages through PhotoPreviewActivity's photos, one zoomable image view per photo, built when the
 * pager asks for it and removed when the pager drops it.
 */
package com.melderel.saojie.image;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.base.lib.util.InputMethodUtils;
import com.melderel.saojie.R;
import com.melderel.saojie.ui.custom.TouchImageView;
import com.melderel.saojie.util.ImageUtils;

class PreviewPagerAdapter extends PagerAdapter {



	final PhotoPreviewActivity activity;

	PreviewPagerAdapter(PhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.photos.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPageView(container, position);
	}

	/**
	 * 创建单张图片预览界面
	 */
	public View createPageView(ViewGroup container, int position) {
		View view = LayoutInflater.from(
				container.getContext()).inflate(R.layout.photo_preview_item,
				null);
		TouchImageView imageView = (TouchImageView) view
				.findViewById(R.id.tivImage);
		ProgressBar pb = (ProgressBar) view.findViewById(R.id.pbLoading);
		// The bitmap is decoded and set before this method returns, so the loading bar is hidden
		// from the start.
		pb.setVisibility(View.INVISIBLE);
		imageView.setVisibility(View.VISIBLE);
		// The screen width is passed to the decoder as its size limit.
		int max = InputMethodUtils.getScreenWidth(activity);
		Bitmap bitmap = ImageUtils.decodeSampledBitmap(
				activity.photos.get(position).getPath(), max);
		imageView.setImageBitmap(bitmap);
		container.addView(view);
		return view;
	}

	
	/**
	 * instantiateItem returns the page view itself as the key, so a view matches only its own key.
	 */
	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
