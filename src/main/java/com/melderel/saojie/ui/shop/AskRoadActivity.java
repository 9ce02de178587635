/*
 * Displays a shop's English and Chinese names and its two addresses, read from the ShopData passed
 * under "shop_data". onCreate injects the views, sizes the status bar spacer, then fills each text
 * view and hides any view whose data is missing or empty.
 */
package com.melderel.saojie.ui.shop;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.lib.util.InputMethodUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.ui.LoadingActivity;

@ContentView(R.layout.activity_ask_road)
public class AskRoadActivity extends LoadingActivity {
	@ViewInject(R.id.vStatusBarPlaceholder)
	private View statusBarView;
	@ViewInject(R.id.tvShopNameEn)
	private TextView shopNameEnView;
	@ViewInject(R.id.tvShopNameCn)
	private TextView shopNameCnView;
	@ViewInject(R.id.tvPreAddress)
	private TextView preAddressView;
	@ViewInject(R.id.tvRealAddress)
	private TextView realAddressView;
	/** 商家信息 */
	private ShopData shopData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		shopData = (ShopData) (getIntent().getSerializableExtra("shop_data"));
		
		// From API 19 the spacer takes the status bar height, and a fixed 25dp is used if looking
		// that height up throws. On older versions the spacer is hidden.
		if (Build.VERSION.SDK_INT >= 19) {
			statusBarView.setVisibility(View.VISIBLE);
			try {
				statusBarView.getLayoutParams().height = InputMethodUtils.getStatusBarHeight(this);
			} catch(Exception e) {
				statusBarView.getLayoutParams().height = InputMethodUtils.dpToPx(this, 25);
			}
		} else {
			statusBarView.setVisibility(View.GONE);
		}
		
		// Both name views are hidden when the name object is missing; otherwise each one is shown
		// only when its own text is non-empty.
		if (null != shopData.getName_new()) {
			if (TextUtils.isEmpty(shopData.getName_new().getName())) {
				shopNameEnView.setVisibility(View.GONE);
			} else {
				shopNameEnView.setVisibility(View.VISIBLE);
				shopNameEnView.setText(shopData.getName_new().getName());
			}
			
			if (TextUtils.isEmpty(shopData.getName_new().getZh())) {
				shopNameCnView.setVisibility(View.GONE);
			} else {
				shopNameCnView.setVisibility(View.VISIBLE);
				shopNameCnView.setText(shopData.getName_new().getZh());
			}
		} else {
			shopNameEnView.setVisibility(View.GONE);
			shopNameCnView.setVisibility(View.GONE);
		}
		
		if (null != shopData.preAddress) {
			// Non-empty parts are joined in country, city, district, trading area order, each
			// followed by a space, e.g. country "X" and district "Y" give "X Y ".
			String preAddress = "";
			if (!TextUtils.isEmpty(shopData.preAddress.country)) {
				preAddress += shopData.preAddress.country + " ";
			}
			
			if (!TextUtils.isEmpty(shopData.preAddress.city)) {
				preAddress += shopData.preAddress.city + " ";
			}
			
			if (!TextUtils.isEmpty(shopData.preAddress.district)) {
				preAddress += shopData.preAddress.district + " ";
			}
			
			if (!TextUtils.isEmpty(shopData.preAddress.tradingArea)) {
				preAddress += shopData.preAddress.tradingArea + " ";
			}
			
			// The string is empty only when all four parts were empty, and then the line is
			// hidden.
			if (TextUtils.isEmpty(preAddress)) {
				preAddressView.setVisibility(View.GONE);
			} else {
				preAddressView.setVisibility(View.VISIBLE);
				preAddressView.setText(preAddress);
			}
		} else {
			preAddressView.setVisibility(View.GONE);
		}
		
		// The real address is shown whenever its object exists, even if addr itself is empty.
		if (null != shopData.realAddress) {
			realAddressView.setVisibility(View.VISIBLE);
			realAddressView.setText(shopData.realAddress.addr);
		} else {
			realAddressView.setVisibility(View.GONE);
		}
		
	}
	
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.ivClose:
				finish();
				break;
		}
	}
}
