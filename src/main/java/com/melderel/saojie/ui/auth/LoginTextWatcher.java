/*
 * Text watcher for the login password field: the password clear button is shown while the field
 * has text and hidden once it is empty.
 */
package com.melderel.saojie.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the button that empties the password only while there is a password.
 */
class LoginTextWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the button's space, so the field does not shift as text
        // is typed or removed.
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
