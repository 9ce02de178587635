/*
 * Checks the outcomes a request can reach through RequestCallback. A version equal to the app's
 * shows no update dialog, and a stopped server gives the no-connection toast. A reply with flag -1
 * clears the cookie and opens the login screen. A body of the wrong shape reaches onError with a
 * parse error code. The server is started before each test.
 */
package com.melderel.saojie.net;

import static com.melderel.saojie.AppTestSupport.awaitReplies;
import static com.melderel.saojie.AppTestSupport.fill;
import static com.melderel.saojie.AppTestSupport.logIn;
import static com.melderel.saojie.AppTestSupport.nextActivity;
import static com.melderel.saojie.AppTestSupport.open;
import static com.melderel.saojie.AppTestSupport.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.AppTestSupport;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.VersionEntity;
import com.melderel.saojie.ui.auth.LoginActivity;
import com.melderel.saojie.ui.auth.UserProfileActivity;
import com.melderel.saojie.ui.custom.WarningDialog;
import com.melderel.saojie.util.UserPrefs;
import com.melderel.saojie.util.VersionChecker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestPathsTest {

    @Before
    public void startServer() {
        AppTestSupport.startServer();
    }

    /**
     * All shown dialogs are scanned rather than only the latest, since a progress dialog may have
     * been shown after the update dialog; only a WarningDialog that is still showing counts.
     */
    private static boolean updateDialogShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof WarningDialog && dialog.isShowing())
                return true;
        return false;
    }

    @Test
    public void sameVersionShowsNoDialog() {
        VersionChecker.checkVersion(open(Activity.class), false, null);
        awaitReplies();
        assertFalse(updateDialogShown());
    }

    @Test
    public void serverDownReachesTheErrorPathWithNoConnection() {
        // The finally block restarts the server so later tests find it running even when an
        // assertion here fails.
        AppTestSupport.stopServer();
        try {
            logIn(LoginActivity.class, "demo", "123456");
            assertEquals("网络无连接，请稍后再试", ShadowToast.getTextOfLatestToast());
            assertFalse(UserPrefs.isLoggedIn());
        } finally {
            AppTestSupport.startServer();
        }
    }

    @Test
    public void flagMinusOneOpensTheLoginScreen() {
        // The server holds no session for this cookie, so the profile request is answered with
        // flag -1.
        UserPrefs.setCookie("sid=unknown");
        UserProfileActivity profile = open(UserProfileActivity.class);
        fill(profile, R.id.etUserName, "taro@example.com");
        fill(profile, R.id.etPhone, "13912345678");
        submit(profile, R.id.flSend);
        nextActivity(profile, LoginActivity.class);
        // The cookie is cleared, and the profile screen stays open beneath the login screen.
        assertEquals("", UserPrefs.getCookie());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void aReplyOfTheWrongShapeEndsInTheParseError() throws Exception {
        int[] code = new int[1];
        // Building the callback with true already shows a dialog, which is asserted before any
        // reply arrives.
        RequestCallback callback = new RequestCallback(open(Activity.class), VersionEntity.class, true, 1, 0) {
            @Override
            public boolean onSuccess(ApiResponse entity) {
                return true;
            }

            @Override
            public boolean onError(int errorCode, String errorMsg) {
                code[0] = errorCode;
                return false;
            }
        };
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // data is a string where a VersionEntity object is expected, so parsing fails. onError
        // receives 70000007 and the dialog is dismissed even though onError returns false.
        callback.onResponse(new JSONObject("{\"flag\":0,\"data\":\"1.0.1\"}"));
        assertEquals(70000007, code[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
