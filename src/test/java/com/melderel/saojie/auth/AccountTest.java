/*
 * Checks the account screens against the replacement server. Registering logs the new user in and
 * leads to the profile screen, and logging in stores the name, email and session cookie. A wrong
 * password shows the server's message, the forms reject bad input before anything is sent, and a
 * reset email goes only to a registered address. Outcomes are read from UserPrefs and from the
 * latest toast.
 */
package com.melderel.saojie.auth;

import static com.melderel.saojie.AppTestSupport.fill;
import static com.melderel.saojie.AppTestSupport.logIn;
import static com.melderel.saojie.AppTestSupport.nextActivity;
import static com.melderel.saojie.AppTestSupport.open;
import static com.melderel.saojie.AppTestSupport.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melderel.saojie.AppTestSupport;
import com.melderel.saojie.R;
import com.melderel.saojie.ui.auth.ForgotPasswordActivity;
import com.melderel.saojie.ui.auth.LoginActivity;
import com.melderel.saojie.ui.auth.RegisterActivity;
import com.melderel.saojie.ui.auth.UserProfileActivity;
import com.melderel.saojie.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before each test, so every test has the server running and a fresh request queue.
     */
    @Before
    public void startServer() {
        AppTestSupport.startServer();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerThenCompleteProfileWithTheNewSession() {
        // The server keeps its users for the whole run, so a fixed name would already exist on a
        // later registration; a nanoTime ending in 1234567890 gives "taro567890".
        String name = "taro" + System.nanoTime() % 1000000;
        RegisterActivity register = logIn(RegisterActivity.class, name, "secret1");
        assertTrue(register.isFinishing());
        assertEquals(name, UserPrefs.getUserName());
        assertTrue(UserPrefs.isLoggedIn());

        // The profile is sent with the session that registration stored, so the server accepts it
        // for the user just created.
        UserProfileActivity profile = nextActivity(register, UserProfileActivity.class);
        fill(profile, R.id.etUserName, "taro@example.com");
        fill(profile, R.id.etPhone, "13912345678");
        submit(profile, R.id.flSend);
        assertTrue(profile.isFinishing());
        assertEquals(profile.getString(R.string.login_success), toast());
        assertEquals("taro@example.com", UserPrefs.getEmail());
        assertEquals("13912345678", UserPrefs.getTel());
    }

    @Test
    public void logInKeepsUserAndCookie() {
        LoginActivity login = logIn(LoginActivity.class, "demo", "123456");
        assertTrue(login.isFinishing());
        assertEquals("demo", UserPrefs.getUserName());
        assertEquals("demo@example.com", UserPrefs.getEmail());
        assertTrue(UserPrefs.getCookie().startsWith("sid="));
        assertTrue(UserPrefs.isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        LoginActivity login = logIn(LoginActivity.class, "demo", "654321");
        // The toast shows the server's own message text rather than an app string.
        assertEquals("用户名或密码错误", toast());
        assertFalse(login.isFinishing());
        assertFalse(UserPrefs.isLoggedIn());
    }

    @Test
    public void screensCheckTheirFieldsThemselves() {
        LoginActivity login = open(LoginActivity.class);
        // Clicked without submit, since nothing should reach the server: each check answers at
        // once with a toast.
        login.findViewById(R.id.tvLogin).performClick();
        assertEquals(login.getString(R.string.user_name_empty), toast());

        RegisterActivity register = open(RegisterActivity.class);
        // A two-character name fails the length check while the password would pass; "abc" then
        // passes it, so the password check is reached with five characters.
        fill(register, R.id.etUserName, "ab");
        fill(register, R.id.etPwd, "secret1");
        register.findViewById(R.id.tvLogin).performClick();
        assertEquals(register.getString(R.string.user_name_lenght_prompt), toast());
        fill(register, R.id.etUserName, "abc");
        fill(register, R.id.etPwd, "12345");
        register.findViewById(R.id.tvLogin).performClick();
        assertEquals(register.getString(R.string.password_lenght_prompt), toast());

        UserProfileActivity profile = open(UserProfileActivity.class);
        fill(profile, R.id.etUserName, "taro@example.com");
        // Seven digits fail the phone check; the eleven-digit number then passes, so the email
        // check is reached.
        fill(profile, R.id.etPhone, "1391234");
        profile.findViewById(R.id.flSend).performClick();
        assertEquals(profile.getString(R.string.tel_invalid), toast());
        fill(profile, R.id.etUserName, "taro@");
        fill(profile, R.id.etPhone, "13912345678");
        profile.findViewById(R.id.flSend).performClick();
        assertEquals(profile.getString(R.string.email_invalid), toast());
        // No failed check closes its screen.
        assertFalse(login.isFinishing() || register.isFinishing() || profile.isFinishing());
    }

    @Test
    public void forgotPasswordSendsOnlyToAKnownEmail() {
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class);
        TextView send = forgot.findViewById(R.id.tvSend);
        fill(forgot, R.id.etUserName, "nobody@example.com");
        submit(forgot, R.id.flSend);
        assertEquals("该邮箱尚未注册", toast());
        // On failure the button keeps its send label.
        assertEquals(forgot.getString(R.string.send_email), send.getText().toString());

        fill(forgot, R.id.etUserName, "demo@example.com");
        submit(forgot, R.id.flSend);
        // Success replaces the label with the sent message.
        assertEquals(forgot.getString(R.string.email_send_success), send.getText().toString());
    }
}
