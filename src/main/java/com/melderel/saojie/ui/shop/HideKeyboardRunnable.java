/*
 * Hides the soft keyboard when run, reading the activity from the CommentTitleListener only at
 * that moment, not at construction.
 */
package com.melderel.saojie.ui.shop;

import com.base.lib.util.InputMethodUtils;

/**
 * Calls InputMethodUtils.hideKeyboard on the activity held by the given listener.
 */
class HideKeyboardRunnable implements Runnable {
    final CommentTitleListener listener;

    HideKeyboardRunnable(CommentTitleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        InputMethodUtils.hideKeyboard(listener.activity);
    }
}
