/*
 * Clears MainActivity's backPressedOnce flag on any message, unless the activity is already
 * finishing.
 */
package com.melderel.saojie.ui.home;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            activity.backPressedOnce = false;
        }
    }

}
