/*
 * Warning-dialog callback that reaches the activity through the MarkAllReadListener it was built
 * with; only onConfirm acts, and the other three callbacks are empty.
 */
package com.melderel.saojie.ui.mine;

import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.PushMessageData;
import com.melderel.saojie.ui.custom.WarningDialogListener;

import java.util.Iterator;

class MarkAllReadConfirmListener implements WarningDialogListener {

    final MarkAllReadListener listener;

    MarkAllReadConfirmListener(MarkAllReadListener markAllReadListener) {
        listener = markAllReadListener;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // The database is updated first, then the in-memory messages, so the list matches the
        // stored rows; the adapter refresh and updateTitle come last to show the new state.
        DatabaseManager.getInstance().markAllPushMessagesRead();
        for(Iterator<PushMessageData> iterator = listener.activity.messages.iterator(); iterator.hasNext();) {
            iterator.next().setUnread(false);
        }
        listener.activity.adapter.notifyDataSetChanged();
        listener.activity.updateTitle();
    }

    @Override
    public void onConfirmText(String string) {
    }

    @Override
    public void onMiddleClick() {

    }
}
