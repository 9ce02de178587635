/*
 * Builds a label from the lable layout: text inside a container with a changeable background, plus
 * an optional image. The image stays hidden until setImageResource is called. Two click listeners
 * read the package-visible listener field to report taps.
 */
package com.melderel.saojie.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderel.saojie.R;

public class LabelView extends LinearLayout {
    private LinearLayout labelContainer;
    private TextView labelText;
    LabelActionListener listener;
    private ImageView image;

    public LabelView(Context context) {
        super(context);
        initViews(context);
    }

    public void initViews(Context context) {
        // inflate with a non-null root returns that root, so view is this LabelView and the root
        // click listener covers the whole label.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.lable, this);
        labelContainer = (LinearLayout)view.findViewById(R.id.label);
        labelText = (TextView)view.findViewById(R.id.txt);
        view.setOnClickListener(new LabelRootClickListener(this));
        image = (ImageView)view.findViewById(R.id.image);
        // The image has its own click listener, so taps on it reach onImageClick instead of
        // onLabelClick.
        image.setOnClickListener(new LabelImageClickListener(this));
        image.setVisibility(View.GONE);
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
        image.setVisibility(View.VISIBLE);
    }

    public void setLableBackgroupResource(int resId) {
        labelContainer.setBackgroundResource(resId);
    }

    public void setOnLableClickLisetner(LabelActionListener l) {
        listener = l;
    }

    public void setText(String text) {
        labelText.setText(text);
    }

    public void setTextColor(int color) {
        labelText.setTextColor(color);
    }
}
