/*
 * Shows the activity's photo list as rows of four square thumbnails, each with a check mark that
 * toggles selection. Every row reads photos, selectedPhotos and itemWidth straight from the
 * activity, so the adapter keeps no state of its own. A PhotoCheckListener on each mark updates
 * that shared selection.
 */
package com.melderel.saojie.image;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melderel.saojie.R;
import com.melderel.saojie.util.ImageUtils;

/**
 * 图片列表适配器
 */
class SelectPhotoAdapter extends BaseAdapter {
    
    final SelectAllPhotoActivity activity;
    
    SelectPhotoAdapter(SelectAllPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * 每行显示4张图片，需 photos.size()/4向上取整
     */
    @Override
    public int getCount() {
        // Float division before the ceiling keeps a partial last row. For example, 9 photos give
        // ceil(2.25) = 3 rows, and 0 photos give 0 rows.
        return (int) Math.ceil(activity.photos.size() / 4f);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PhotoRowHolder holder;
        if (view == null) {
            holder = new PhotoRowHolder(this);
            view = LayoutInflater.from(activity).inflate(R.layout.select_local_photo_list_item, null);
            holder.image1 = (ImageView) view.findViewById(R.id.img1);
            holder.image2 = (ImageView) view.findViewById(R.id.img2);
            holder.image3 = (ImageView) view.findViewById(R.id.img3);
            holder.image4 = (ImageView) view.findViewById(R.id.img4);
            holder.selectImage1 = (ImageView) view.findViewById(R.id.select_img1);
            holder.selectImage2 = (ImageView) view.findViewById(R.id.select_img2);
            holder.selectImage3 = (ImageView) view.findViewById(R.id.select_img3);
            holder.selectImage4 = (ImageView) view.findViewById(R.id.select_img4);
            // Setting the row height to itemWidth makes each cell as tall as it is wide. A row
            // inflated without a parent usually has no layout params yet, which is why the
            // fallback creates them.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
            if (params != null) {
                params.height = activity.itemWidth;
            } else {
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, activity.itemWidth));
            }
            view.setTag(holder);
        } else {
            holder = (PhotoRowHolder) view.getTag();
        }
        ImageView image;
        ImageView selectImage;
        // Each of the four slots maps to the photo at 4 * position + i. For example, row 2, slot 3
        // shows photo 11.
        for (int i=0; i<4; i++) {
            switch (i) {
                case 0:
                    image = holder.image1;
                    selectImage = holder.selectImage1;
                    break;
                case 1:        
                    image = holder.image2;
                    selectImage = holder.selectImage2;
                    break;
                case 2:
                    image = holder.image3;
                    selectImage = holder.selectImage3;
                    break;
                default:
                    image = holder.image4;
                    selectImage = holder.selectImage4;
                    break;
            }
            int index = 4 * position + i;
            // Slots past the end of the list in the last row are blanked. Clearing the bitmap and
            // listener stops a recycled row from showing a stale photo. INVISIBLE keeps the slot's
            // width, and the mark is removed.
            if (index >= activity.photos.size()) {
                image.setImageBitmap(null);
                image.setOnClickListener(null);
                image.setVisibility(View.INVISIBLE);
                selectImage.setVisibility(View.GONE);
                continue;
            }
            image.setVisibility(View.VISIBLE);
            selectImage.setVisibility(View.VISIBLE);
            PhotoItem item = activity.photos.get(index);
            String path = item.getPath();
            // The tag carries the photo to PhotoCheckListener, which reads it back from the
            // clicked view.
            selectImage.setTag(item);
            ImageUtils.displayLocalImage(path, image);
            selectImage.setOnClickListener(new PhotoCheckListener(this));
            // The mark is redrawn from the shared selection on every bind, because a recycled view
            // may still show another photo's state.
            if (!activity.selectedPhotos.contains(item)) {
                selectImage.setImageResource(R.drawable.ic_image_unselected);
            } else {
                selectImage.setImageResource(R.drawable.ic_image_selected);
            }
        }
        return view;
    }

    
}
