/*
 * Saves three push messages through DatabaseManager, two of them unread, then opens
 * PushMessageActivity and checks that its title counts the unread ones, that tapping an unread row
 * or confirming the title's right-button dialog marks them read, and that the database's unread
 * count follows the screen.
 */
package com.melderel.saojie.mine;

import static com.melderel.saojie.AppTestSupport.open;
import static com.melderel.saojie.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.melderel.saojie.R;
import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.PushMessageData;
import com.melderel.saojie.ui.mine.PushMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessagesAndWebPageTest {

    @Test
    public void pushMessagesShowUnreadCountAndAreMarkedRead() {
        for (int i = 0; i < 3; i++) { // as received; the screen stores none of its own
            PushMessageData message = new PushMessageData();
            message.setMessage("消息" + i);
            // Only i = 0 is saved as read, so two of the three start unread and the title reads
            // 消息(2).
            message.setUnread(i > 0);
            DatabaseManager.getInstance().savePushMessage(message);
        }
        PushMessageActivity activity = open(PushMessageActivity.class);
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        TextView title = activity.findViewById(R.id.tvTitle);
        assertEquals("消息(2)", title.getText().toString());

        // Unread rows come first; tapping one marks it read in the list and in the database.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("消息(1)", title.getText().toString());
        // A second tap on row 0 leaves the database count at 1, so tapping a row that is already
        // read changes nothing.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(1, DatabaseManager.getInstance().getUnreadPushMessageCount());

        activity.findViewById(R.id.tvTitleRight).performClick();
        // tvRight in the dialog opened by the title's right button confirms marking every message
        // read.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        assertEquals("消息(0)", title.getText().toString());
        assertEquals(0, DatabaseManager.getInstance().getUnreadPushMessageCount());
    }
}
