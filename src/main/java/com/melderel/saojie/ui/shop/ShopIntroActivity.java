/*
 * Shows a shop introduction page whose title and body come from the "title" and "content" intent
 * extras, under a title bar handled by DetailTitleListener.
 */
package com.melderel.saojie.ui.shop;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.CommonTitle;

/**
 * 店铺介绍活动类。
 */
@ContentView(R.layout.activity_shop_intro)
public class ShopIntroActivity extends LoadingActivity {

	@ViewInject(R.id.ctTitleBar)
	private CommonTitle titleBar;
	
	@ViewInject(R.id.tvContent)
	private TextView contentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		titleBar.init();
		titleBar.setTitle(R.string.shop_intro);
		titleBar.setOnTitleItemClickListener(new DetailTitleListener(this));
		// The "title" extra overrides the shop_intro title set two lines above.
		titleBar.setTitle(getIntent().getStringExtra("title"));
		contentView.setText(getIntent().getStringExtra("content"));
	}

}
