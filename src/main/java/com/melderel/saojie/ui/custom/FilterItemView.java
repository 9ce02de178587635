/*
 * Builds a compact item from filter_item, made of an icon and a label. setSelected swaps the icon
 * between ic_filter_up and ic_filter_arraw and recolors the label. setHighlight recolors the label
 * only and leaves the icon as it is.
 */
package com.melderel.saojie.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderel.saojie.R;

public class FilterItemView extends LinearLayout {

    private ImageView icon;
    private TextView label;
    private boolean selected;

    public FilterItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.filter_item, this);
        icon = (ImageView) view.findViewById(R.id.img);
        label = (TextView) view.findViewById(R.id.txt);
    }

    public void setHighlight(boolean isHighlight) {
            label.setTextColor(getContext().getResources().getColor(
                    isHighlight ? R.color.txt_color_purple
                            : R.color.text_color_gray_100));
    }

    public void setIcon(int res) {
        // Zero or negative ids are ignored, so the current image stays.
        if(res > 0) {
            icon.setImageResource(res);
        }
    }

    /**
     * Keeps the flag in its own field instead of calling super, then sets the icon and the label
     * color from it.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        icon.setImageResource(selected ? R.drawable.ic_filter_up:R.drawable.ic_filter_arraw);
        label.setTextColor(getContext().getResources().getColor(
                selected ? R.color.txt_color_purple
                        : R.color.text_color_gray_100));
    }

    public void setText(int res) {
        // A non-positive id leaves the label's text unchanged.
        if(res > 0) {
            label.setText(res);
        }
    }

    public void setText(String text) {
        label.setText(text);
    }

}
