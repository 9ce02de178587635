/*
 * Caches the one ImageView of an album grid cell, so AlbumAdapter does not repeat the view lookup.
 */
package com.melderel.saojie.ui.shop;

import android.widget.ImageView;

/**
 * View holder for {@link AlbumAdapter}
 */
class AlbumViewHolder {
    final AlbumAdapter adapter;

    AlbumViewHolder(AlbumAdapter adapter)
    {
        this.adapter = adapter;
    }

    ImageView image;
}
