/*
 * Handles the cancel button of WarningDialog: calls onCancel if a listener is set, then dismisses
 * the dialog either way.
 */
package com.melderel.saojie.ui.custom;

import android.view.View;

class LeftClickListener implements View.OnClickListener {
    final WarningDialog dialog;

    LeftClickListener(WarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
        dialog.dismiss();
    }
}
