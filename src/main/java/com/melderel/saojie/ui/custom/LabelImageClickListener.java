/*
 * Forwards taps on a LabelView's image to onImageClick on its listener, and does nothing when no
 * listener is set.
 */
package com.melderel.saojie.ui.custom;

import android.view.View;

class LabelImageClickListener implements View.OnClickListener {
    final LabelView view;

    LabelImageClickListener(LabelView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onImageClick();
        }
    }
}
