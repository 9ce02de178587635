/*
 * Gives the search activity's search field focus and then shows the soft keyboard on it, so the
 * keyboard opens for that field.
 */
package com.melderel.saojie.ui.shop;

import com.base.lib.util.InputMethodUtils;

class FocusSearchRunnable implements Runnable {
    final ShopSearchActivity activity;

    FocusSearchRunnable(ShopSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchEdit.requestFocus();
        InputMethodUtils.showKeyboard(activity.searchEdit);
    }
}
