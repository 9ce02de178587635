/*
 * Handles the image loader's callbacks for one coupon picture in ShopCouponImageActivity. A
 * successful load puts the bitmap into the activity's couponImage view and makes it visible.
 * Failure and cancellation only hide the loading view. The listener reads the activity's fields
 * when each callback fires, so those views must exist before loading starts.
 */
package com.melderel.saojie.ui.shop;

import android.graphics.Bitmap;
import android.view.View;

class CouponImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ShopCouponImageActivity activity;

    CouponImageLoadListener(ShopCouponImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The image view is made visible only here, so after a failed or cancelled load it keeps
        // whatever visibility it had.
        activity.couponImage.setImageBitmap(bitmap);
        activity.couponImage.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.loadingView.setVisibility(View.GONE);
    }
}
