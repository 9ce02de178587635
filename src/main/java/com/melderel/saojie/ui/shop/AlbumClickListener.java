/*
 * Opens ShopAlbumActivity with the shop's photo list when the album area is clicked, but only once
 * shop data with at least one photo has loaded.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class AlbumClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;

    AlbumClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Null shop data, a null photo list or an empty one makes the click do nothing.
        if(activity.shopData!=null && activity.shopData.getPhotos()!=null && activity.shopData.getPhotos().size()>0) {
            Intent i = new Intent(activity, ShopAlbumActivity.class);
            // The list goes under the "list" key and must itself be Serializable for this cast to
            // succeed.
            i.putExtra("list", (Serializable)activity.shopData.getPhotos());
            activity.startActivityForResult(i, 7);
        }
    }
}
