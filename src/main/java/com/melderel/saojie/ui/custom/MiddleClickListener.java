/*
 * Handles the middle button of a type 2 WarningDialog: calls onMiddleClick if a listener is set,
 * then dismisses the dialog.
 */
package com.melderel.saojie.ui.custom;

import android.view.View;

class MiddleClickListener implements View.OnClickListener {
    final WarningDialog dialog;

    MiddleClickListener(WarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onMiddleClick();
        }
        dialog.dismiss();
    }
}
