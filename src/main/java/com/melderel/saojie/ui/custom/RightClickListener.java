/*
 * Handles the confirm button of WarningDialog. Type 3 passes the typed text to onConfirmText and
 * other types call onConfirm. The dialog is dismissed whether or not a listener is set.
 */
package com.melderel.saojie.ui.custom;

import android.view.View;

class RightClickListener implements View.OnClickListener {
    final WarningDialog dialog;

    RightClickListener(WarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            if (dialog.dialogType == 3) {
                dialog.listener.onConfirmText(dialog.getInputText());
            } else {
                dialog.listener.onConfirm();
            }
        }
        dialog.dismiss();
    }
}
