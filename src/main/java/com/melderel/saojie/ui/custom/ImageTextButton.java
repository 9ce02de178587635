/*
 * Builds a button from image_text_button_layout that pairs an icon with a title. Each setter takes
 * a resource id and treats a non-positive id as absent.
 */
package com.melderel.saojie.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderel.saojie.R;

public class ImageTextButton extends LinearLayout {
    private ImageView icon;
    private TextView title;

    public ImageTextButton(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_text_button_layout, this);
        icon = (ImageView)view.findViewById(R.id.buttonIcon);
        title = (TextView)view.findViewById(R.id.buttonTitle);
    }

    public void setButtonIcon(int resId) {
        if (resId > 0) {
            icon.setImageResource(resId);
        }
    }

    public void setButtonTitle(int resId) {
        // A non-positive id hides the title entirely instead of leaving it unchanged.
        if (resId > 0) {
            title.setText(resId);
        } else {
            title.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the state to both children without calling super, so each child's selected state
     * follows this call.
     */
    @Override
    public void setSelected(boolean selected) {
        title.setSelected(selected);
        icon.setSelected(selected);
    }
}
