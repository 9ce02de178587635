/*
 * Covers start-up and the main screen. A first launch goes splash, city choice, main and stores
 * the city, its country, districts and guides; a second launch skips the choice. It also checks
 * the Home tab hidden outside 东京, a Shop tab refreshed before its view exists, tab switching, the
 * double-back exit, and the update dialog for a newer server version. StartApp.path records the
 * activities each launch passed through.
 */
package com.melderel.saojie.home;

import static com.melderel.saojie.StartApp.chooseCity;
import static com.melderel.saojie.StartApp.shown;
import static com.melderel.saojie.StartApp.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melderel.saojie.AppTestSupport;
import com.melderel.saojie.R;
import com.melderel.saojie.StartApp;
import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.ui.coupon.CouponFragment;
import com.melderel.saojie.ui.home.HomeFragment;
import com.melderel.saojie.ui.home.MainActivity;
import com.melderel.saojie.ui.mine.MineFragment;
import com.melderel.saojie.ui.shop.ShopFragment;
import com.melderel.saojie.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The start-up path and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstStartChoosesTokyoAndASecondStartGoesStraightToMain() {
		MainActivity main = chooseCity("东京");
		assertEquals(Arrays.asList("SplashActivity", "SelectCityActivity", "MainActivity"), StartApp.path);
		assertEquals("city_tokyo", UserPrefs.getCityId());
		assertEquals("东京", DatabaseManager.getInstance().getCity("city_tokyo").getCityName());
		assertEquals("日本", UserPrefs.getCountry());
		// Six districts are stored for 东京, against two after a switch to 大阪.
		assertEquals(6, DatabaseManager.getInstance().getDistricts().size());
		assertEquals("http://app.citywalk.example:8081/app/guide/g_tokyo_2.html",
				DatabaseManager.getInstance().getGuideByTitle("购物攻略").url);
		assertTrue(main.isTokyoCity());
		assertEquals(View.VISIBLE, tabButton(main, 0).getVisibility());
		assertTrue(shown(main) instanceof HomeFragment);

		// The stored city makes the next launch go straight from splash to main.
		assertTrue(StartApp.launch() instanceof MainActivity);
		assertEquals(Arrays.asList("SplashActivity", "MainActivity"), StartApp.path);
	}

	@Test
	public void aCityOtherThanTokyoHidesTheHomeTabAndOpensShop() {
		MainActivity main = chooseCity("大阪");
		assertFalse(main.isTokyoCity());
		assertEquals(View.GONE, tabButton(main, 0).getVisibility());
		assertTrue(shown(main) instanceof ShopFragment);
		assertEquals(View.VISIBLE, shown(main).getView().findViewById(R.id.rightSecondItem).getVisibility()); // the scan

		// the Shop tab refreshed (a city change) before it has made its view shows the city once it has
		ActivityController<MainActivity> early = Robolectric.buildActivity(MainActivity.class).create();
		early.get().getSupportFragmentManager().executePendingTransactions();
		ShopFragment shop = (ShopFragment) early.get().getSupportFragmentManager().getFragments().get(1);
		// refresh must cope with having no view yet; start then builds the view, which has to show
		// the current city.
		shop.refresh();
		early.start();
		assertEquals("大阪", ((TextView) shop.getView().findViewById(R.id.tvLeftItem)).getText().toString());
	}

	@Test
	public void theFourTabsSwitchAndBackTwiceLeaves() {
		MainActivity main = chooseCity("东京");
		Class<?>[] fragments = { HomeFragment.class, ShopFragment.class, CouponFragment.class, MineFragment.class };
		// The order 1, 2, 3, 0, 3 visits every tab and comes back to one already shown.
		for (int i : new int[] { 1, 2, 3, 0, 3 }) {
			tab(main, i);
			assertEquals(fragments[i], shown(main).getClass());
			assertTrue(tabButton(main, i).findViewById(R.id.buttonIcon).isSelected());
			assertEquals(new String[] { "首页", "商户", "优惠券", "我的" }[i],
					((TextView) tabButton(main, i).findViewById(R.id.buttonTitle)).getText().toString());
			assertTrue(tabButton(main, i).findViewById(R.id.buttonTitle).isShown());
		}

		main.onBackPressed();
		// The first back only shows the exit prompt toast.
		assertEquals(main.getString(R.string.confirm_exit_app), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the prompt lapses after a second
		// After the 1100 ms wait the prompt has lapsed, so this back only prompts again, and the
		// next one, within the second, finishes.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void aNewerVersionOnTheServerShowsTheUpdateDialogAtStart() {
		AppTestSupport.startServer();
		// The server is started before its setting changes, and the finally block resets version
		// so later tests see no dialog.
		AppTestSupport.setServerSetting("version", "9.0.0");
		try {
			chooseCity("东京");
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("版本更新", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText());
		} finally {
			AppTestSupport.setServerSetting("version", null);
		}
	}

	/**
	 * The tab bar's children are the tab buttons in order: home, shop, coupon, mine.
	 */
	private static View tabButton(MainActivity main, int i) {
		return StartApp.tabBar(main).getChildAt(i);
	}
}
