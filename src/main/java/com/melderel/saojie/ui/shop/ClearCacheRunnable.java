package com.melderel.saojie.ui.shop;

import com.base.lib.util.InputMethodUtils;

/**
 * Calls InputMethodUtils.hideKeyboard on the activity held by the given listener.
 */
class ClearCacheRunnable implements Runnable {
    final CommentTitleListener listener;

    ClearCacheRunnable(CommentTitleListener commenttitlelistener) {
        listener = commenttitlelistener;
    }

    @Override
    public void run() {
        InputMethodUtils.hideKeyboard(listener.activity);
    }
}
