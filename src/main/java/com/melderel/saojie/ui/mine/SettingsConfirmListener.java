/*
 * Answers the SettingsActivity warning dialog. Only confirming acts, by calling logout; cancel,
 * the text callback and the middle button do nothing.
 */
package com.melderel.saojie.ui.mine;

import com.melderel.saojie.ui.custom.WarningDialogListener;

class SettingsConfirmListener implements WarningDialogListener {

    final SettingsActivity activity;

    SettingsConfirmListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        activity.logout();
    }

    @Override
    public void onConfirmText(String s) {
    }

    @Override
    public void onMiddleClick() {
    }
}
