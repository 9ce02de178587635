/*
 * Holds the ReportErrorActivity it was built with; only onTextChanged acts, and the before and
 * after callbacks do nothing.
 */
package com.melderel.saojie.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the title's submit text while the content is not empty.
 */
class ReportErrorTextWatcher implements TextWatcher {
    final ReportErrorActivity activity;

    ReportErrorTextWatcher(ReportErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads contentEdit rather than the s argument; a length of 0 disables the right text, and
        // CommonTitle's onClick then ignores taps on it.
        activity.titleBar.setRightTextEnabled(activity.contentEdit.getText().length() > 0);
    }
}
