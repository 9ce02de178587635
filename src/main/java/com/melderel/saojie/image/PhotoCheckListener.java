/*
 * Toggles one photo in or out of the selection kept on the adapter's activity when its check mark
 * is tapped. It then redraws that mark and asks the activity to refresh its buttons.
 */
package com.melderel.saojie.image;

import android.view.View;
import android.widget.ImageView;

import com.melderel.saojie.R;

/**
 * 图片勾选监听器
 */
class PhotoCheckListener implements View.OnClickListener {

    final SelectPhotoAdapter adapter;
    
     PhotoCheckListener(SelectPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PhotoItem item = (PhotoItem)v.getTag();
        if (adapter.activity.selectedPhotos.contains(item)) {
            adapter.activity.selectedPhotos.remove(item);
        } else {
            adapter.activity.selectedPhotos.add(item);
        }
        // Membership is checked again after the toggle, so the icon follows what the collection
        // actually holds rather than the branch taken.
        if (adapter.activity.selectedPhotos.contains(item)) {
            ((ImageView) v).setImageResource(R.drawable.ic_image_selected);
        } else {
            ((ImageView) v).setImageResource(R.drawable.ic_image_unselected);
        }
        adapter.activity.updateButtons();
    }

}
