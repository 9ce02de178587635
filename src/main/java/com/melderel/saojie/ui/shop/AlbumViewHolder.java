package com.melderel.saojie.ui.shop;

import android.widget.ImageView;

/**
 * View holder for {@link AlbumAdapter}
 */
class AlbumViewHolder {
    final AlbumAdapter adapter;

    AlbumViewHolder(AlbumAdapter albumadapter)
    {
        adapter = albumadapter;
    }

    /**
     * Square view sized in AlbumAdapter.getView when the cell is created.
     */
    ImageView image;
}
