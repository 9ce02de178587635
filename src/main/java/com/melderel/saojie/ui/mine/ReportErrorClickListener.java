package com.melderel.saojie.ui.mine;

import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;

class ReportErrorClickListener implements ViewActionListener {

    final ReportErrorActivity activity;

    ReportErrorClickListener(ReportErrorActivity reportErrorActivity) {
        activity = reportErrorActivity;
    }

    @Override
    public void onItemClick(View view) {
    }

    @Override
    public void onItemLongClick(View view) {
        activity.submitReport();
    }

    @Override
    public void onItemSelected(View view) {
        activity.finish();
    }
}
