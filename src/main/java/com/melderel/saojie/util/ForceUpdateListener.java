/*
 * Handles the forced-update dialog, which has only a middle button. Pressing it opens the update
 * URL in a viewer and then finishes the activity whether or not the launch worked, so the user
 * cannot stay in it. A failure shows a server error toast only for manual checks; the other dialog
 * callbacks do nothing.
 */
package com.melderel.saojie.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melderel.saojie.R;
import com.melderel.saojie.entity.VersionEntity;
import com.melderel.saojie.ui.custom.WarningDialogListener;

class ForceUpdateListener implements WarningDialogListener {
    private final VersionEntity entity;
    private final Activity activity;
    private final boolean isManual;
    final VersionCheckCallback outer;

    ForceUpdateListener(VersionCheckCallback outer, VersionEntity entity, Activity activity, boolean isManual) {
        this.outer = outer;
        this.entity = entity;
        this.activity = activity;
        this.isManual = isManual;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onConfirmText(String text) {

    }

    @Override
    public void onMiddleClick() {
        try {
            Uri uri = Uri.parse(entity.data.url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            if (isManual) {
                ToastUtils.showToast(R.string.net_error_serverout);
            }
            activity.finish();
        }
    }

    @Override
    public void onCancel() {

    }

}
