/*
 * Title bar handler for UserInfoActivity: a tap on the left item finishes the held activity, and
 * taps on the title or right item are ignored.
 */
package com.melderel.saojie.ui.mine;

import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

class UserInfoTitleListener implements ViewActionListener {
    final UserInfoActivity activity;

    UserInfoTitleListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {
        activity.finish();
    }
}
