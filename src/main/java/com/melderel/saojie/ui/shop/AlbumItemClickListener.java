/*
 * Opens ImagePreviewActivity for a tapped album cell. It passes the activity's photoUrls under
 * "list" and the tapped index under "position", using request code 8 and a scale-in transition.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melderel.saojie.R;
import com.melderel.saojie.ui.common.ImagePreviewActivity;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final ShopAlbumActivity activity;

    AlbumItemClickListener(ShopAlbumActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("list", activity.photoUrls);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, 8);
        // overridePendingTransition has to follow startActivityForResult for it to apply to this
        // transition.
        activity.overridePendingTransition(R.anim.scale_in, R.anim.hold);
    }
}
