/*
 * Title bar actions for PushMessageActivity: the left icon closes it, and the right text opens a
 * confirmation dialog for marking all messages read, with MarkAllReadConfirmListener as its
 * handler.
 */
package com.melderel.saojie.ui.mine;

import android.view.View;

import com.melderel.saojie.R;
import com.melderel.saojie.ui.custom.ViewActionListener;
import com.melderel.saojie.ui.custom.WarningDialog;

class MarkAllReadListener implements ViewActionListener {
    final PushMessageActivity activity;

    MarkAllReadListener(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onRightClick(View view) {
        // With no messages, the tap does nothing and no dialog appears.
        if (activity.messages.size() != 0) {
            WarningDialog dialog = new WarningDialog(activity,
                    1,
                    new MarkAllReadConfirmListener(this));
            dialog.setTitle(activity.getString(R.string.prompt));
            dialog.setMessageRes(R.string.mark_all_msg_readed);
            dialog.show();
        }
    }

    @Override
    public void onLeftClick(View view) {
        activity.finish();
    }
}
