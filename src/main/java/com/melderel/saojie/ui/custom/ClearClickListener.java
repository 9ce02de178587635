/*
 * Clears the text of a ClearableEditText's inputView whenever the view it is attached to is
 * clicked.
 */
package com.melderel.saojie.ui.custom;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final ClearableEditText editText;

    ClearClickListener(ClearableEditText inputField) {
        editText = inputField;
    }

    @Override
    public void onClick(View v) {
        editText.inputView.setText("");
    }
}
