/*
 * Routes the ReportErrorActivity title bar actions: the right action submits the report, the left
 * action closes the screen, and tapping the title does nothing.
 */
package com.melderel.saojie.ui.mine;

import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

class ReportErrorClickListener implements ViewActionListener {

    final ReportErrorActivity activity;

    ReportErrorClickListener(ReportErrorActivity reportErrorActivity) {
        activity = reportErrorActivity;
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
        activity.submitReport();
    }

    @Override
    public void onLeftClick(View view) {
        activity.finish();
    }
}
