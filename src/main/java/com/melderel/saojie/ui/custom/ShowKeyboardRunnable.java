/*
 * Calls InputMethodUtils.showKeyboard with a WarningDialog's editText; onCreate posts it for type
 * 3 dialogs.
 */
package com.melderel.saojie.ui.custom;

import com.base.lib.util.InputMethodUtils;

class ShowKeyboardRunnable implements Runnable {
    final WarningDialog dialog;

    ShowKeyboardRunnable(WarningDialog dialog) {
        this.dialog=dialog;
    }


    @Override
    public void run() {
        InputMethodUtils.showKeyboard(dialog.editText);
    }
}
