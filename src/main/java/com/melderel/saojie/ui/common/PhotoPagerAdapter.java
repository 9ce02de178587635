package com.melderel.saojie.ui.common;

import android.support.v4.view.ax;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.c.a.b.g_2;
import com.melderel.saojie.R;
import com.melderel.saojie.SaoJieApplication;
import com.melderel.saojie.ui.custom.TouchImageView;

class PhotoPagerAdapter extends ax {
	final ImagePreviewActivity activity;

	PhotoPagerAdapter(ImagePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public int a() {
		return activity.imageUrls.size();
	}

	@Override
	public Object a(ViewGroup container, int position) {
		return createPageView(container, position);
	}

	@Override
	public void a(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean a(View view, Object object) {
		return view == object;
	}

	public View createPageView(ViewGroup container, int position) {
		View page = LayoutInflater.from(container.getContext()).inflate(R.layout.photo_preview_item, null);
		TouchImageView imageView = (TouchImageView) page.findViewById(R.id.tivImage);

		ProgressBar progressBar = (ProgressBar) page.findViewById(R.id.pbLoading);
		progressBar.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.INVISIBLE);

		g_2.a().a(activity.imageUrls.get(position),
				SaoJieApplication.getInstance().displayOptions, new ImageLoadListener(this, progressBar, imageView));

		imageView.setOnClickListener(new ClosePreviewClickListener(this));

		container.addView(page);
		return page;
	}
}
