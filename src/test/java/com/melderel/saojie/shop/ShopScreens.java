/*
 * Collects static helpers for the shop-list Robolectric tests: seed lookups through StubServer,
 * shop/getList request bodies recovered from ApiClient's log lines, and gestures on the shop
 * screen's list, filter bar and panels. Each gesture ends in settle(), which advances the shadow
 * clock and runs the main looper until nothing is pending or due soon. A test can therefore read
 * rows() or lastList() straight after a gesture returns.
 */
package com.melderel.saojie.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.melderel.saojie.AppTestSupport;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.FilterShopTypeData;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.server.StubServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the shop-list tests share: the seed, the requests sent, and the gestures on the lists. */
final class ShopScreens {
	static final Gson GSON = new Gson();

	private ShopScreens() {
	}

	/** The shop as the seed holds it. */
	static ShopData shop(String id) {
		for (JsonElement e : StubServer.loadSeed().getAsJsonArray("shops"))
			if (e.getAsJsonObject().get("_id").getAsString().equals(id))
				return GSON.fromJson(e, ShopData.class);
		// A missing id fails the test with the id as message rather than returning null.
		throw new AssertionError(id);
	}

	/** The bodies of the shop/getList requests sent so far, oldest first (ApiClient logs each one). */
	static List<JSONObject> listRequests() {
		List<JSONObject> bodies = new ArrayList<JSONObject>();
		try {
			// Takes the text after " json:" (6 characters, hence the +6); a matching line without
			// that marker would parse from index 5 and fail as an AssertionError.
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ApiClient"))
				if (item.msg.contains("/app/shop/getList/"))
					bodies.add(new JSONObject(item.msg.substring(item.msg.indexOf(" json:") + 6)));
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
		return bodies;
	}

	static JSONObject lastList() {
		List<JSONObject> bodies = listRequests();
		return bodies.get(bodies.size() - 1);
	}

	/** Lets the app's clock run until replies are in and nothing moves for half a second. */
	static void settle() {
		// The condition always holds, so only pending requests and tasks due soon keep the clock
		// running.
		until(() -> true);
	}

	/**
	 * Like AppTestSupport.waitFor, but moves Robolectric's clock in 20 ms steps: the pull header's
	 * scroll animation reposts itself until its time is up, so idling with the clock standing still
	 * would never end.
	 */
	static void until(BooleanSupplier done) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 10000;
		// Returns after 25 quiet rounds in a row, which is 500 ms of app time at 20 ms a round;
		// any busy round sets calm back to 0.
		for (int calm = 0; calm < 25;) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			// Runs at most 200 tasks a round, so tasks that keep reposting themselves cannot hold
			// this inner loop; the rest run after the next 20 ms step.
			for (int n = 0; n < 200 && !looper.isIdle(); n++)
				looper.runOneTask();
			long next = looper.getNextScheduledTaskTime().toMillis();
			// A value of 0 is taken as nothing scheduled; otherwise a task due within 100 ms
			// counts as animation. For example, with now at 1000, a next task at 1016 makes the
			// round busy, while one at 5000 does not.
			boolean animating = next != 0 && next - SystemClock.uptimeMillis() < 100;
			if (AppTestSupport.pendingRequests() == 0 && !animating && done.getAsBoolean()) {
				calm++;
			} else {
				calm = 0;
				SystemClock.sleep(2);
			}
			if (System.currentTimeMillis() > end)
				throw new AssertionError("not settled within 10 s");
		}
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T child(List<Fragment> fragments, Class<T> type) {
		// Subclasses of type match too; isInstance backs the unchecked cast, and no match fails
		// with the type's simple name.
		for (Fragment f : fragments)
			if (type.isInstance(f))
				return (T) f;
		throw new AssertionError(type.getSimpleName());
	}

	static <T extends Fragment> T hosted(FragmentActivity activity, Class<T> type) {
		// Searches only the activity's own fragment manager, not fragments nested inside other
		// fragments.
		return child(activity.getSupportFragmentManager().getFragments(), type);
	}

	static List<ShopData> rows(View root) {
		return AppTestSupport.rows(root.findViewById(R.id.listview), ShopData.class);
	}

	static List<String> ids(List<ShopData> rows) {
		List<String> ids = new ArrayList<String>();
		for (ShopData row : rows)
			ids.add(row.get_id());
		return ids;
	}

	static void scrollToEnd(AbsListView list) {
		list.smoothScrollToPosition(list.getCount() - 1);
		settle();
	}

	/** Drags the list's pull header down by 400 px and lets go. */
	static void pull(View root) {
		((ListView) root.findViewById(R.id.listview)).setSelection(0);
		settle();
		AppTestSupport.drag(root.findViewById(R.id.ptrLayout), 50, 400);
		settle();
	}

	/** Taps filter item i of the bar, then the row at position in the panel list or grid listId. */
	static void pick(View root, int item, int listId, int position) {
		((ViewGroup) root.findViewById(R.id.llContent)).getChildAt(2 * item).performClick();
		// Bar item i is child 2 * i of llContent (item 2 is child 4); settling here lets whatever
		// the click opened appear before tap() looks up listId.
		settle();
		tap(root, listId, position);
	}

	static String label(View root, int item) {
		return ((android.widget.TextView) ((ViewGroup) root.findViewById(R.id.llContent)).getChildAt(2 * item)
				.findViewById(R.id.txt)).getText().toString();
	}

	static LocationManager locationManager(Activity activity, boolean gpsOn) {
		// The network provider is always switched off, so GPS, on only when gpsOn, is the sole
		// provider that can be enabled.
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		return manager;
	}

	/** A GPS fix at 新宿 [139.7003, 35.6909]. */
	static void fixAtShinjuku(LocationManager manager) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(35.6909);
		fix.setLongitude(139.7003);
		// The fix is stamped with the current time. The javadoc's bracket is [longitude,
		// latitude], the order the server's location arrays use.
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(fix);
	}

	static void tap(View root, int listId, int position) {
		((AdapterView<?>) root.findViewById(listId)).performItemClick(null, position, position);
		// The click passes no row view and reuses position as the row id.
		settle();
	}

	static List<String> items(View root, int listId) {
		Adapter adapter = ((AdapterView<?>) root.findViewById(listId)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			names.add(item instanceof FilterShopTypeData ? ((FilterShopTypeData) item).getName() : String.valueOf(item));
		}
		return names;
	}

	static List<String> sorted(List<String> ids) {
		// Sorts the caller's list in place and returns that same list.
		Collections.sort(ids);
		return ids;
	}
}
