package com.melderel.saojie.ui.shop;

import com.common.lib.util.InputMethodUtils;

/**
 * Calls InputMethodUtils.handleSoftInput on the activity held by the given listener.
 */
class ClearCacheRunnable implements Runnable {
    final CommentTitleListener listener;

    ClearCacheRunnable(CommentTitleListener commenttitlelistener) {
        listener = commenttitlelistener;
    }

    @Override
    public void run() {
        InputMethodUtils.handleSoftInput(listener.activity);
    }
}
