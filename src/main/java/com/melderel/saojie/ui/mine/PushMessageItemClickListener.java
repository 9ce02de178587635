/*
 * Marks a tapped push message as read, both in the database and on the in-memory item, then
 * refreshes the list and the title.
 */
package com.melderel.saojie.ui.mine;

import android.view.View;
import android.widget.AdapterView;

import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.PushMessageData;

class PushMessageItemClickListener implements AdapterView.OnItemClickListener {

    final PushMessageActivity activity;

    PushMessageItemClickListener(PushMessageActivity pushMessageActivity) {
        activity = pushMessageActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PushMessageData data = activity.messages.get(position);
        // Items that are already read do nothing, so repeated taps cause no extra database writes
        // or redraws.
        if (data.isUnread()) {
            DatabaseManager.getInstance().markPushMessageRead(data.getId());
            data.setUnread(false);
            activity.adapter.notifyDataSetChanged();
            activity.updateTitle();
        }
    }
}
