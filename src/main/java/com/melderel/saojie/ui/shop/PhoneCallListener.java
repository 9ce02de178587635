/*
 * Listens to a warning dialog on the shop detail screen. Only its cancel callback acts: it opens
 * the dialer prefilled with the shop's phone number. Confirm, confirm-with-text and middle-click
 * do nothing.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.net.Uri;

import com.base.lib.util.AppLog;
import com.melderel.saojie.ui.custom.WarningDialogListener;

class PhoneCallListener implements WarningDialogListener {
    final ShopDetailActivity activity;

    PhoneCallListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmText(String text) {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onCancel() {
        // A failure, such as no app handling ACTION_DIAL or null shop data, is logged under
        // ShopDetailActivity.TAG instead of crashing the screen.
        try {
            Intent phoneIntent = new Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:" + activity.shopData.getPhone()));
            activity.startActivity(phoneIntent);
        } catch (Exception e) {
            AppLog.error(ShopDetailActivity.TAG, e.getMessage());
        }
    }
}
