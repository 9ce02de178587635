/*
 * Checks the Mine tab. Logged out, the name offers login and settings is hidden. Once UserPrefs
 * holds a name and cookie, the name shows, settings opens for a result, and the name opens user
 * info. The website, service phone and service centre entries are checked as well.
 */
package com.melderel.saojie.home;

import static com.melderel.saojie.AppTestSupport.nextActivity;
import static com.melderel.saojie.StartApp.chooseCity;
import static com.melderel.saojie.StartApp.shown;
import static com.melderel.saojie.StartApp.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melderel.saojie.R;
import com.melderel.saojie.ui.auth.RegisterActivity;
import com.melderel.saojie.ui.home.MainActivity;
import com.melderel.saojie.ui.mine.FeedbackActivity;
import com.melderel.saojie.ui.mine.MobileWebPageActivity;
import com.melderel.saojie.ui.mine.SettingsActivity;
import com.melderel.saojie.ui.mine.UserInfoActivity;
import com.melderel.saojie.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

	@Test
	public void loggedOutItOffersLoginAndLoggedInItShowsTheNameAndSettings() {
		MainActivity main = chooseCity("东京");
		tab(main, 3);
		View mine = shown(main).getView();
		TextView name = (TextView) mine.findViewById(R.id.tvName);
		assertEquals("登录/注册", name.getText().toString());
		// Settings stays hidden while logged out.
		assertEquals(View.GONE, mine.findViewById(R.id.ivTitleRight).getVisibility());
		name.performClick();
		nextActivity(main, RegisterActivity.class);

		UserPrefs.setUserName("demo"); // what a login stores
		UserPrefs.setCookie("sid=1");
		tab(main, 0);
		tab(main, 3); // shown again: the tab reads the login state anew
		assertEquals("demo", name.getText().toString());
		View settings = mine.findViewById(R.id.ivTitleRight);
		assertEquals(View.VISIBLE, settings.getVisibility());
		settings.performClick();
		IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(SettingsActivity.class.getName(), opened.intent.getComponent().getClassName());
		// Masked to the low 16 bits, since a request started from a support fragment carries the
		// fragment's index in the upper bits.
		assertEquals(0x12, opened.requestCode & 0xffff);
		name.performClick();
		nextActivity(main, UserInfoActivity.class);
	}

	@Test
	public void websiteServicePhoneAndServiceCentreOpen() {
		MainActivity main = chooseCity("东京");
		tab(main, 3);
		View mine = shown(main).getView();
		mine.findViewById(R.id.llWebsite).performClick();
		MobileWebPageActivity website = nextActivity(main, MobileWebPageActivity.class);
		assertEquals("官方网站", website.getIntent().getStringExtra("TITLE"));
		// The website entry passes its title and URL as extras to the web page screen.
		assertEquals("http://app.example:8081/app/index.html", website.getIntent().getStringExtra("URL"));

		mine.findViewById(R.id.rlServiceTel).performClick();
		// Unlike the shop's phone button, the service phone starts the dial intent straight from
		// the click, with no dialog.
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008001234", dial.getData().toString());

		mine.findViewById(R.id.tvServiceCenter).performClick();
		nextActivity(main, FeedbackActivity.class);
	}
}
