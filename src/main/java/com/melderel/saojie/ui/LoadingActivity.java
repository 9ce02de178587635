/*
 * Base activity that builds a shared progress dialog, default image-loading options and the local
 * photo manager in onCreate. showLoading and hideLoading are reference counted: each show raises a
 * counter, and the dialog is dismissed only when matching hides bring the counter back to zero.
 * This lets nested loads share one dialog.
 */
package com.melderel.saojie.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.melderel.saojie.R;
import com.melderel.saojie.image.LocalPhotoManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class LoadingActivity extends FragmentActivity {

    private ProgressDialog progressDialog;
    private int loadingCount = 0;
    DisplayImageOptions imageOptions;
    
    /**
     * Needs onCreate to have run first, since the dialog is built there. A call while the dialog
     * is open replaces its message and cancelable flag.
     */
    public void showLoading(int message, boolean cancelable) {
        loadingCount++;
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(getString(message));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    
    public void hideLoading() {
        loadingCount--;
        if (loadingCount == 0) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getString(R.string.waiting));
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default)
        .showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default).cacheInMemory(true)
        .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        LocalPhotoManager.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
}
