package com.melderel.saojie.ui.shop;

import android.graphics.Bitmap;
import android.view.View;

class CouponImageLoadListener implements com.c.a.b.f.a {
    final ShopCouponImageActivity activity;

    CouponImageLoadListener(ShopCouponImageActivity shopcouponimageactivity) {
        activity = shopcouponimageactivity;
    }

    @Override
    public void a(String s, View view) {
    }

    /**
     * Only this callback shows the image; the other callbacks that do something just hide the
     * loading view.
     */
    @Override
    public void a(String s, View view, Bitmap bitmap) {
        activity.couponImage.setImageBitmap(bitmap);
        activity.couponImage.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
    }

    /**
     * The loading view is hidden here too, so it never stays on screen without an image.
     */
    @Override
    public void a(String s, View view, com.c.a.b.a.b b1) {
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void b(String s, View view) {
        activity.loadingView.setVisibility(View.GONE);
    }
}
