/*
 * Lists push messages under a title that shows an unread count. onCreate sets up the title bar,
 * binds the adapter to the shared messages list, fills that list with ten sample messages, then
 * starts LoadMessagesTask. updateTitle recounts unread messages from the database and shows the
 * mark-read action only when the list is not empty.
 */
package com.melderel.saojie.ui.mine;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.PushMessageData;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.adapter.PushMessageAdapter;
import com.melderel.saojie.ui.custom.CommonTitle;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_push_message)
public class PushMessageActivity extends LoadingActivity {
    @ViewInject(R.id.ctTitleBar)
    private CommonTitle titleBar;
    @ViewInject(R.id.listview)
    private ListView listView;

    PushMessageAdapter adapter;
    List<PushMessageData> messages = new ArrayList<PushMessageData>();

    final void updateTitle() {
        titleBar.setTitle(getString(R.string.push_message,
                DatabaseManager.getInstance().getUnreadPushMessageCount()));
        if (messages.size() > 0) {
            titleBar.showRightText();
        } else {
            titleBar.hideRightText();
        }
    }

    private void loadMessages() {
        // Runs on the shared thread pool rather than the default serial executor, so the task does
        // not queue behind other AsyncTasks.
        new LoadMessagesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        titleBar.showLeftIcon();
        // The title first shows the list size, 0 at this point, until updateTitle replaces it with
        // the database's unread count.
        titleBar.setTitle(getString(R.string.push_message, messages.size()));
        titleBar.setRightText(R.string.readed);
        titleBar.setOnTitleItemClickListener(new MarkAllReadListener(this));
        // The adapter wraps this same list instance, so later changes to messages appear once the
        // adapter is notified.
        adapter = new PushMessageAdapter(this, 0, messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PushMessageItemClickListener(this));
        // Ten entries alternate between unread and read: even indexes 0, 2, 4, 6 and 8 are unread,
        // giving five of each, all stamped with the current time.
        for (int i = 0; i < 10; i++) {
            PushMessageData message = new PushMessageData();
            message.setMessage("今天天气不错，风和日丽的");
            message.setReceiverTime(System.currentTimeMillis());
            message.setUnread(i % 2 == 0);
            messages.add(message);
        }
        loadMessages();
    }
}
