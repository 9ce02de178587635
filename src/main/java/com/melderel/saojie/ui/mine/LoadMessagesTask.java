/*
 * Loads every stored push message off the UI thread, then swaps them into the PushMessageActivity
 * list. doInBackground delegates to fetchMessages and onPostExecute to showMessages, so the
 * database read runs on a worker thread and the list update runs on the UI thread.
 */
package com.melderel.saojie.ui.mine;

import android.os.AsyncTask;

import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.PushMessageData;

import java.util.List;

class LoadMessagesTask extends AsyncTask<Void, Void, List<PushMessageData>> {

    final PushMessageActivity activity;

    LoadMessagesTask(PushMessageActivity pushMessageActivity) {
        activity = pushMessageActivity;
    }

    protected List<PushMessageData> fetchMessages(Void... params) {
        return DatabaseManager.getInstance().getPushMessages();
    }

    protected void showMessages(List<PushMessageData> list) {
        super.onPostExecute(list);
        // A null result leaves the current list, adapter and title untouched.
        if (list != null) {
            activity.messages.clear();
            activity.messages.addAll(list);
            activity.adapter.notifyDataSetChanged();
            activity.updateTitle();
        }
    }

    @Override
    protected List<PushMessageData> doInBackground(Void... params) {
        return fetchMessages(params);
    }

    @Override
    protected void onPostExecute(List<PushMessageData> list) {
        showMessages(list);
    }
}
