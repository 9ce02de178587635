package com.melderel.saojie.net;

import static com.melderel.saojie.AppTestSupport.awaitReplies;
import static com.melderel.saojie.AppTestSupport.nextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.melderel.saojie.AppTestSupport;
import com.melderel.saojie.R;
import com.melderel.saojie.ui.auth.LoginActivity;
import com.melderel.saojie.ui.auth.UserProfileActivity;
import com.melderel.saojie.ui.custom.ClearableEditText;
import com.melderel.saojie.ui.custom.WarningDialog;
import com.melderel.saojie.util.UserPrefs;
import com.melderel.saojie.util.VersionChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestPathsTest {

    @Before
    public void startServer() {
        AppTestSupport.startServer();
    }

    private static boolean updateDialogShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof WarningDialog && dialog.isShowing())
                return true;
        return false;
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() {
        AppTestSupport.setServerSetting("version", "1.2.0");
        try {
            VersionChecker.checkVersion(Robolectric.buildActivity(Activity.class).setup().get(), false, null);
            awaitReplies();
            assertTrue(updateDialogShown());
        } finally {
            AppTestSupport.setServerSetting("version", null);
        }
    }

    @Test
    public void sameVersionShowsNoDialog() {
        VersionChecker.checkVersion(Robolectric.buildActivity(Activity.class).setup().get(), false, null);
        awaitReplies();
        assertFalse(updateDialogShown());
    }

    @Test
    public void serverDownReachesTheErrorPathWithNoConnection() {
        AppTestSupport.stopServer();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((ClearableEditText) login.findViewById(R.id.etUserName)).getEditText().setText("demo");
            ((android.widget.EditText) login.findViewById(R.id.etPwd)).setText("123456");
            login.findViewById(R.id.tvLogin).performClick();
            awaitReplies();
            assertEquals("网络无连接，请稍后再试", ShadowToast.getTextOfLatestToast());
            assertFalse(UserPrefs.isLoggedIn());
        } finally {
            AppTestSupport.startServer();
        }
    }

    @Test
    public void flagMinusOneOpensTheLoginScreen() {
        UserPrefs.setCookie("sid=unknown");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        ((ClearableEditText) profile.findViewById(R.id.etUserName)).getEditText().setText("taro@example.com");
        ((ClearableEditText) profile.findViewById(R.id.etPhone)).getEditText().setText("13912345678");
        profile.findViewById(R.id.flSend).performClick();
        awaitReplies();
        nextActivity(profile, LoginActivity.class);
        assertEquals("", UserPrefs.getCookie());
        assertFalse(profile.isFinishing());
    }
}
