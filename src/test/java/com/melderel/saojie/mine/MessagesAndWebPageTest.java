package com.melderel.saojie.mine;

import static com.melderel.saojie.AppTestSupport.nextActivity;
import static com.melderel.saojie.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderel.saojie.R;
import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.ui.mine.MobileWebPageActivity;
import com.melderel.saojie.ui.mine.PushMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessagesAndWebPageTest {

    @Test
    public void pushMessagesShowUnreadCountAndAreMarkedRead() {
        PushMessageActivity activity = Robolectric.buildActivity(PushMessageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 10);
        TextView title = activity.findViewById(R.id.tvTitle);
        assertEquals("消息(5)", title.getText().toString());

        // Unread rows come first; tapping one marks it read in the list and in the database.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("消息(4)", title.getText().toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(4, DatabaseManager.getInstance().getUnreadPushMessageCount());

        activity.findViewById(R.id.tvTitleRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        assertEquals("消息(0)", title.getText().toString());
        assertEquals(0, DatabaseManager.getInstance().getUnreadPushMessageCount());
    }

    @Test
    public void webPageLoadsTheGivenUrl() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MobileWebPageActivity.start(from, "官方网站", "http://app.example:8081/app/index.html");
        MobileWebPageActivity page = nextActivity(from, MobileWebPageActivity.class);
        assertEquals("官方网站", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("http://app.example:8081/app/index.html", shadowOf(webView).getLastLoadedUrl());
    }
}
