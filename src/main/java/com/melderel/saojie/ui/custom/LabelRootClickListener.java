/*
 * Forwards taps on a LabelView to onLabelClick on its listener, and does nothing when no listener
 * is set.
 */
package com.melderel.saojie.ui.custom;

import android.view.View;

class LabelRootClickListener implements View.OnClickListener {
    final LabelView view;

    LabelRootClickListener(LabelView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onLabelClick();
        }
    }
}
