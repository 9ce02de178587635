/*
 * Drives the app's start-up path under Robolectric. launch resets the request queue, the location
 * helper and this class's static record, then opens the manifest's launcher. follow keeps opening
 * each activity the app starts until a settle leaves nothing new started. Every opened screen is
 * appended to path, and controllers are kept in running so that a MainActivity started again while
 * alive receives the intent through onNewIntent instead of becoming a second instance. chooseCity,
 * tab, tabBar and shown build on this for tests that begin on the main screen.
 */
package com.melderel.saojie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderel.saojie.ui.home.MainActivity;
import com.melderel.saojie.ui.home.SelectCityActivity;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start (README: the start command): starts the replacement server and the launcher activity under
 * Robolectric, follows the activities the app starts until it settles, prints the screen it lands on and
 * checks it. Its follow logic is shared by the tests of the start-up path.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** The activities alive in this run, by class; a started singleTask activity that is alive gets onNewIntent. */
	private static final Map<Class<?>, ActivityController<? extends Activity>> running = new HashMap<>();
	/** The screens of this run in the order they were opened. */
	public static final List<String> path = new ArrayList<>();

	@Test
	public void start() {
		Activity screen = launch();
		System.out.println("Path: " + path);
		System.out.println(describe(screen));
		// a first start has no city: the city choice, listing the server's cities
		assertEquals(Arrays.asList("SplashActivity", "SelectCityActivity"), path);
		assertTrue(screen instanceof SelectCityActivity);
		StickyListHeadersListView cities = (StickyListHeadersListView) screen.findViewById(R.id.lvCity);
		assertEquals(8, cities.getAdapter().getCount()); // the eight seeded cities
	}

	/** Starts the server and the launcher, and returns the activity the app settles on. */
	public static Activity launch() {
		AppTestSupport.startServer();
		AppTestSupport.resetLocationHelper();
		// Both collections are static and outlive a test, so they are cleared before each launch.
		running.clear();
		path.clear();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()); // the manifest's launcher
		return follow(open(launcher));
	}

	/** Lets time pass and replies arrive, opens what was started (onNewIntent for a live singleTask activity) until nothing more is started. */
	public static Activity follow(Activity current) {
		while (true) {
			settle();
			// Reads the application-wide record, so starts from any screen, not only the current
			// one, are picked up; each call consumes one intent.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// Only when a full settle leaves no start recorded does the run count as settled.
			if (next == null)
				return current;
			if (next.getComponent() != null) // an outside app's screen (browser, dialler) is left alone
				current = open(next);
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) {
		try {
			// The class is loaded by the name the intent gives; a missing class fails the test.
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// Recorded before the reuse check, so a MainActivity brought back through onNewIntent
			// still appears in path a second time.
			path.add(type.getSimpleName());
			ActivityController<? extends Activity> alive = running.get(type);
			// Only MainActivity is reused; any other class gets a new instance, whose controller
			// replaces the earlier one in running.
			if (type == MainActivity.class && alive != null && !alive.get().isFinishing()) {
				alive.newIntent(intent);
				return alive.get();
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			running.put(type, controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** From a first start, chooses the hot city of that name on the city choice and returns the main screen. */
	public static MainActivity chooseCity(String name) {
		Activity choice = launch();
		clickHotCity(choice, name);
		// The click starts the next screen, and follow walks on to where the app settles; that
		// must be MainActivity, or the cast fails.
		return (MainActivity) follow(choice);
	}

	/** Clicks the hot-city card of that name on the city choice. */
	public static void clickHotCity(Activity choice, String name) {
		ViewGroup hot = (ViewGroup) choice.findViewById(R.id.llHotDestination);
		for (int i = 0; i < hot.getChildCount(); i++)
			if (name.equals(((TextView) hot.getChildAt(i).findViewById(R.id.city)).getText().toString()))
				hot.getChildAt(i).performClick();
	}

	/** Clicks tab button i of the main screen. */
	public static void tab(MainActivity main, int i) {
		tabBar(main).getChildAt(i).performClick();
		settle();
	}

	/** The main screen's tab bar (R.id.llContent, below the tabs, which use that id too). */
	public static ViewGroup tabBar(MainActivity main) {
		// Reached by position as the last child of the layout's root, because its id is shared.
		ViewGroup root = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup) root.getChildAt(root.getChildCount() - 1);
	}

	/** The tab fragment the main screen shows. */
	public static Fragment shown(MainActivity main) {
		Fragment shown = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f.isVisible()) {
				// At most one fragment may be visible; the result is null when none is.
				assertEquals(null, shown);
				shown = f;
			}
		return shown;
	}

	/** Runs what is due within the next two seconds and delivers the replies under way. */
	public static void settle() {
		// Advances the fake clock by two seconds, running delayed posts such as timers, then waits
		// for the replies to what was sent meanwhile.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AppTestSupport.awaitReplies();
	}

	/** The activity's name and the texts it shows. */
	public static String describe(Activity activity) {
		return "Screen: " + activity.getClass().getSimpleName() + "\n  " + AppTestSupport.texts(activity.getWindow().getDecorView());
	}
}
