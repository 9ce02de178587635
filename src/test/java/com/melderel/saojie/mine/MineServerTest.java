/*
 * Exercises the "mine" screens against the HTTP routes answered once AppTestSupport.startServer
 * has run before each test: logging out from settings, loading user info, and sending error
 * reports and feedback. logIn signs in with the demo account, and awaitReplies lets pending
 * replies reach the screens before anything is asserted. FeedbackRoutes.kept shows the entries the
 * server recorded. That list persists across tests, so each test notes its size first and checks
 * only the growth.
 */
package com.melderel.saojie.mine;

import static com.melderel.saojie.AppTestSupport.awaitReplies;
import static com.melderel.saojie.AppTestSupport.logIn;
import static com.melderel.saojie.AppTestSupport.nextActivity;
import static com.melderel.saojie.AppTestSupport.open;
import static com.melderel.saojie.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melderel.saojie.AppTestSupport;
import com.melderel.saojie.R;
import com.melderel.saojie.server.FeedbackRoutes;
import com.melderel.saojie.ui.auth.LoginActivity;
import com.melderel.saojie.ui.mine.FeedbackActivity;
import com.melderel.saojie.ui.mine.ReportErrorActivity;
import com.melderel.saojie.ui.mine.SettingsActivity;
import com.melderel.saojie.ui.mine.UserInfoActivity;
import com.melderel.saojie.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MineServerTest {

    @Before
    public void startServer() {
        AppTestSupport.startServer();
    }

    @Test
    public void settingsLogOutEndsTheSessionAndClearsTheUser() {
        logIn(LoginActivity.class, "demo", "123456");
        // The cookie is kept so the ended session can be replayed after logout.
        String cookie = UserPrefs.getCookie();
        SettingsActivity settings = open(SettingsActivity.class);
        settings.findViewById(R.id.tvLogout).performClick();
        // tvRight confirms the logout dialog; the request it sends is answered during
        // awaitReplies.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
        awaitReplies();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        assertFalse(UserPrefs.isLoggedIn());
        assertEquals("", UserPrefs.getUserName());

        // the old session is gone on the server: with it, user info gets flag -1 and the login screen opens
        UserPrefs.setCookie(cookie);
        UserInfoActivity info = open(UserInfoActivity.class);
        awaitReplies();
        nextActivity(info, LoginActivity.class);
    }

    @Test
    public void userInfoShowsWhatTheServerHolds() {
        logIn(LoginActivity.class, "demo", "123456");
        // Stale local values are seeded first so the assertions show that the screen displays what
        // the server returns and overwrites the stored telephone.
        UserPrefs.setEmail("old@example.com");
        UserPrefs.setTel("1");
        UserInfoActivity info = open(UserInfoActivity.class);
        awaitReplies();
        assertEquals("demo", text(info, R.id.tvUserName));
        assertEquals("demo@example.com", text(info, R.id.tvEmail));
        assertEquals("13800138000", UserPrefs.getTel());
        assertEquals("13800138000", text(info, R.id.tvTel));
    }

    @Test
    public void reportErrorRefusesEmptyContentThenSendsOnceAndCloses() {
        List<Map<String, String>> kept = FeedbackRoutes.kept();
        int before = kept.size();
        // error_type 0 with id shop_1 must be recorded with kind "shop"; error_type 1 later gives
        // kind "coupon".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportErrorActivity.class)
                .putExtra("error_type", 0).putExtra("id", "shop_1");
        ReportErrorActivity report = open(ReportErrorActivity.class, intent);
        TextView submit = report.findViewById(R.id.tvTitleRight);
        // Submit starts disabled while the content is empty.
        assertFalse(submit.isEnabled());
        EditText content = report.findViewById(R.id.etContent);
        // Three spaces count as text for the button but fail the content check: a toast is shown,
        // nothing reaches kept and the screen stays open.
        content.setText("   ");
        submit.performClick();
        assertEquals(report.getString(R.string.content_empty), ShadowToast.getTextOfLatestToast());
        awaitReplies();
        assertEquals(before, kept.size());
        assertFalse(report.isFinishing());

        content.setText("营业时间写错了");
        submit.performClick();
        awaitReplies();
        assertTrue(report.isFinishing());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, kept.size());
        Map<String, String> entry = kept.get(before);
        assertEquals("shop", entry.get("kind"));
        assertEquals("shop_1", entry.get("id"));
        assertEquals("营业时间写错了", entry.get("content"));

        // a coupon report; the back arrow closes without sending
        intent.putExtra("error_type", 1).putExtra("id", "coupon_1");
        report = open(ReportErrorActivity.class, intent);
        ((EditText) report.findViewById(R.id.etContent)).setText("已过期");
        // This report is sent and adds the second entry checked below.
        report.findViewById(R.id.tvTitleRight).performClick();
        awaitReplies();
        report = open(ReportErrorActivity.class, intent);
        ((EditText) report.findViewById(R.id.etContent)).setText("不要发送");
        // The back arrow finishes without a request, so kept grows by exactly two over the whole
        // test.
        report.findViewById(R.id.ivTitleLeft).performClick();
        assertTrue(report.isFinishing());
        awaitReplies();
        assertEquals(before + 2, kept.size());
        assertEquals("coupon", kept.get(before + 1).get("kind"));
        assertEquals("coupon_1", kept.get(before + 1).get("id"));
    }

    @Test
    public void feedbackIsSentTheSameWay() {
        List<Map<String, String>> kept = FeedbackRoutes.kept();
        FeedbackActivity feedback = open(FeedbackActivity.class);
        int before = kept.size();
        ((EditText) feedback.findViewById(R.id.etContent)).setText("希望增加更多城市");
        // Feedback goes through the same path as an error report: the entry is recorded with kind
        // "feedback", a thank-you toast is shown and the screen finishes.
        feedback.findViewById(R.id.tvTitleRight).performClick();
        awaitReplies();
        assertTrue(feedback.isFinishing());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, kept.size());
        assertEquals("feedback", kept.get(before).get("kind"));
        assertEquals("希望增加更多城市", kept.get(before).get("content"));
    }
}
