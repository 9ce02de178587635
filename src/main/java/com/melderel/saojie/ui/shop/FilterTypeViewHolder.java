/*
 * Caches the label, icon and right divider of a type grid cell, so FilterTypeAdapter.getView can
 * reuse them.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FilterTypeViewHolder {
    final ShopFilterPanel panel;

    FilterTypeViewHolder(ShopFilterPanel panel)
    {
        this.panel = panel;
    }

    TextView label;
    ImageView icon;
    View divider;
}
