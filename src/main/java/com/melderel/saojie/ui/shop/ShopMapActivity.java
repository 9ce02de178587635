/*
 * Shows a shop's position on a Google Maps page in a WebView, and can hand it to another map app
 * through a geo: intent. onCreate builds the map URL from the shop_data coordinates and optional
 * name, then sets up the title bar and WebView. Without at least two coordinates it finishes
 * straight away. The back key steps back through the WebView history before leaving.
 */
package com.melderel.saojie.ui.shop;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.CommonTitle;
import com.melderel.saojie.ui.custom.LineView;
import com.melderel.saojie.util.ToastUtils;
import com.melderel.saojie.util.UserPrefs;

/**
 * 店铺地图页。
 */
@ContentView(R.layout.activity_shop_map)
public class ShopMapActivity extends LoadingActivity {
	
    /**
     * Coordinates as "lat,lng", used by both the map URL and the geo: URI.
     */
    private String location;
	private String placeName;
    
	@ViewInject(R.id.ctTitleBar)
	private CommonTitle titleBar;
	
	@ViewInject(R.id.webview)
    WebView webView;
    
    @ViewInject(R.id.progress)
    LineView progressView;
    
    @ViewInject(R.id.rlMapError)
    private View errorView;
    
    private String pageTitle;
    private String url;

    /**
     * 更新进度条显示。
     * @param currentProgress 当前进度。
     */
    void updateProgress(int currentProgress) {
        
        // Turns WebView progress 0–100 into the bar's 0–1 fraction, so 45 becomes 0.45. The float
        // cast avoids integer division, which would give 0.
        progressView.setProgress((float)currentProgress / 100);
        if (currentProgress == 100) {
            
            // At 100, HideProgressRunnable is posted to run 300 ms later on a Handler bound to the
            // current thread's looper. Any other value makes the bar visible again.
            new Handler().postDelayed(new HideProgressRunnable(this), 300);
            
        } else {
            
            progressView.setVisibility(View.VISIBLE);
        }
    }
	
    /**
     * 初始化顶部条。
     */
    private void initTitleBar() {
    	
		titleBar.init();
		titleBar.setTitle(pageTitle);
		titleBar.setOnTitleItemClickListener(new DetailTitleListener(this));
    }
    
    @SuppressLint("SetJavaScriptEnabled") 
    private void initWebView() {
        
        // Looks the views up again although injection already set them; both lookups use the same
        // layout ids.
        progressView = (LineView) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.webview);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new ShopMapWebViewClient(this));
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        webView.setWebChromeClient(new GeolocationChromeClient(this));
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        
        // 移除无障碍相关的JS接口
        webView.removeJavascriptInterface("accessibility"); 
        webView.removeJavascriptInterface("accessibilityTraversal"); 
        
        // 加载地图页面
        webView.loadUrl(url);
        
        // 位于中国时显示地图错误提示
        if (UserPrefs.getLocationCountry().equals("中国")) {
            // getLocationCountry must not return null here, since equals is called on its result
            // directly.
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
            
            if (UserPrefs.getLocationCountry().isEmpty()) {
                // 定位失败提示
                ToastUtils.showToast(R.string.location_failed);
            }
        }
    }
    
	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		ShopData shopData = (ShopData)getIntent().getSerializableExtra("shop_data");
		
		pageTitle = getString(R.string.shop_map);//商家地图
		
		// Needs at least two values. location is stored as [longitude, latitude]: index 0 is
		// longitude and index 1 is latitude.
		if (shopData != null && shopData.location != null && shopData.location.size() > 1) {
    		if (shopData.getName_new() != null) {
    			placeName = shopData.getName_new().getName();
    		}
            
            double lat = shopData.location.get(1);
            double lng = shopData.location.get(0);
            
            // Example: location [2.35, 48.85] gives "48.85,2.35".
            location = lat + "," + lng;
            
            if (TextUtils.isEmpty(placeName)) {
                url = "http://maps.google.com/maps?hl=zh&mrt=loc&q=" + location;
            } else {
                // With a name, it follows the coordinates in parentheses as the query label, e.g.
                // q=48.85,2.35(Cafe).
                url = "http://maps.google.com/maps?hl=zh&mrt=loc&q=" + location + "(" + placeName + ")";
            }
            
    
            initTitleBar();
            initWebView();
            
		} else {
			// Without usable coordinates the screen closes, and the title bar and WebView are
			// never set up.
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back first goes to the previous page inside the map. The activity only handles it when
		// the WebView has no history left.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Handles the back and "other map" buttons by view id; any other id does nothing.
	 */
	public void onViewClick(View view) {
		switch (view.getId()) {

		case R.id.tvBack:
			finish();
			break;
			
		case R.id.tvSelectOtherMap:
			try {
		        Uri uri = null;
		        
		        if (TextUtils.isEmpty(placeName)) {
		            // Example: with no name this gives geo:48.85,2.35, and with a name
		            // geo:48.85,2.35?q=Cafe.
		            uri = Uri.parse("geo:" + location);
		        } else {
		            uri = Uri.parse("geo:" + location + "?q=" + placeName);
		        }
		        
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
			    ToastUtils.showToast(R.string.install_map_app);
			} catch (Exception e) {
			}
			break;
			
		}
	}
}
