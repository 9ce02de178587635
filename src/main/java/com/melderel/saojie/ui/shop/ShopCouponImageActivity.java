/*
 * Shows one coupon image under a title bar. The image address arrives in the Intent's "content"
 * extra and is loaded by ImageLoader with the application's imageOptions. CouponImageLoadListener
 * receives the load events, and CouponImageToggleListener receives taps on the image.
 */
package com.melderel.saojie.ui.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.SaoJieApplication;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.CommonTitle;

@ContentView(R.layout.activity_shop_coupon_image)
public class ShopCouponImageActivity extends LoadingActivity {
    @ViewInject(R.id.ctTitleBar)
    CommonTitle titleBar;
    @ViewInject(R.id.ivImage)
    ImageView couponImage;
    @ViewInject(R.id.pbLoading)
    View loadingView;

    boolean titleBarHidden;

    /**
     * Fades the title bar out over 500 ms; TitleBarHideListener is told when the fade ends.
     */
    final void hideTitleBar() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        titleBar.startAnimation(animation);
        animation.setAnimationListener(new TitleBarHideListener(this));
    }

    /**
     * Fades the bar in over 500 ms and makes it visible at once, so the fade can be seen.
     */
    final void showTitleBar() {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        titleBar.startAnimation(animation);
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        titleBar.showLeftIcon();
        titleBar.setBackgroundColor(Color.parseColor("#9f967bdc"));
        titleBar.setTitle(R.string.coupon);
        titleBar.setOnTitleItemClickListener(new DetailTitleListener(this));

        String content = getIntent().getStringExtra("content");
        ImageLoader.getInstance().loadImage(content, SaoJieApplication.getInstance().imageOptions,
                new CouponImageLoadListener(this));
        couponImage.setOnClickListener(new CouponImageToggleListener(this));
    }

}
