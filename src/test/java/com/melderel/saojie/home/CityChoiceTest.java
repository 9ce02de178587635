/*
 * Runs the city choice screen from a fresh launch against the test server. It checks the city list
 * grouped under pinyin letter headers, with hot cities starred and repeated in a hot-destination
 * row. It then covers choosing a row, searching and choosing from the results, and choosing the
 * city geocoded from a simulated GPS fix. Each choice is followed with StartApp.follow into
 * MainActivity, after which UserPrefs holds the chosen city's id.
 */
package com.melderel.saojie.home;

import static com.melderel.saojie.AppTestSupport.rows;
import static com.melderel.saojie.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melderel.saojie.R;
import com.melderel.saojie.StartApp;
import com.melderel.saojie.entity.CityData;
import com.melderel.saojie.ui.home.MainActivity;
import com.melderel.saojie.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/** The city choice: the server's cities under letter headers, hot cities, search, and the located city. */
@RunWith(RobolectricTestRunner.class)
public class CityChoiceTest {

	@Test
	public void theCitiesStandUnderLetterHeadersWithTheHotCitiesAndARowIsChosen() {
		Activity choice = StartApp.launch();
		ExpandableStickyListHeadersListView list = (ExpandableStickyListHeadersListView) choice.findViewById(R.id.lvCity);
		StickyListHeadersAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		// Builds one "letter name" string per adapter row, with * where the row's hot-city icon is
		// visible, so order, headers and hot marks are checked together.
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView header = (TextView) adapter.getHeaderView(i, null, list).findViewById(R.id.catalog);
			View row = adapter.getView(i, null, list);
			rows.add(header.getText() + " " + ((CityData) adapter.getItem(i)).getCityName()
					+ (row.findViewById(R.id.ivHotCity).getVisibility() == View.VISIBLE ? "*" : ""));
		}
		// Within one letter the rows are not sorted by full pinyin: 东京 comes before 大阪.
		assertEquals("[B 北京, C 重庆, D 东京*, D 大阪*, J 京都*, J 济州*, S 首尔*, S 上海]", rows.toString());
		ViewGroup hot = (ViewGroup) choice.findViewById(R.id.llHotDestination);
		assertEquals(5, hot.getChildCount());
		// The fourth hot entry (index 3) is 首尔.
		assertEquals("首尔", ((TextView) hot.getChildAt(3).findViewById(R.id.city)).getText().toString());

		ListView rowsView = list.getWrappedList();
		// Positions in the wrapped list count its header views first, so the eighth city row is at
		// the header count plus 7.
		rowsView.performItemClick(null, rowsView.getHeaderViewsCount() + 7, 0); // 上海
		MainActivity main = (MainActivity) StartApp.follow(choice);
		assertEquals("city_shanghai", UserPrefs.getCityId());
		// The chosen city's country is stored along with its id.
		assertEquals("中国", UserPrefs.getCountry());
		assertEquals(false, main.isTokyoCity());
	}

	@Test
	public void aCityTheServerTellsNothingMoreOfIsChosen() {
		Activity choice = StartApp.launch();
		ListView rowsView = ((ExpandableStickyListHeadersListView) choice.findViewById(R.id.lvCity)).getWrappedList();
		rowsView.performItemClick(null, rowsView.getHeaderViewsCount(), 0); // 北京: its reply has no data
		// With nothing more in the reply, the choice still reaches the main screen and saves the
		// id.
		assertTrue(StartApp.follow(choice) instanceof MainActivity);
		assertEquals("city_beijing", UserPrefs.getCityId());
	}

	@Test
	public void aSearchShowsItsResults() {
		Activity choice = StartApp.launch();
		EditText search = (EditText) choice.findViewById(R.id.etSearch);
		// Searches "大" and then "京". Each search must show the delete button, show loading and
		// hide the city list, and then 2 s of main looper time let the reply arrive.
		for (String text : new String[] { "大", "京" }) {
			search.setText(text);
			assertEquals(View.VISIBLE, choice.findViewById(R.id.actionbar_btn_delete_all).getVisibility());
			search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			assertEquals(View.VISIBLE, choice.findViewById(R.id.pbLoading).getVisibility());
			assertEquals(View.GONE, choice.findViewById(R.id.lvCity).getVisibility());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		ListView results = (ListView) choice.findViewById(R.id.lvSearch);
		List<String> found = new ArrayList<>(); // the second search replaces the first's results
		for (CityData city : rows(results, CityData.class))
			found.add(city.getCityName());
		// The results for 京, in the server's order.
		assertEquals("[北京, 东京, 京都]", found.toString());

		// Clearing hides the search results and restores the city list; the results adapter keeps
		// its rows, so the click below still picks from them.
		choice.findViewById(R.id.actionbar_btn_delete_all).performClick();
		assertEquals(View.GONE, choice.findViewById(R.id.lvSearchContainer).getVisibility());
		assertEquals(View.VISIBLE, choice.findViewById(R.id.lvCity).getVisibility());

		results.performItemClick(null, 2, 0); // 京都
		assertTrue(StartApp.follow(choice) instanceof MainActivity);
		assertEquals("city_kyoto", UserPrefs.getCityId());
	}

	@Test
	public void theLocatedCityIsOfferedAndChosen() {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// With GPS enabled, the screen requests location updates at launch, and the located-city
		// row stays hidden until a fix is geocoded to a city.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		Activity choice = StartApp.launch();
		TextView located = (TextView) choice.findViewById(R.id.tvLocationCity);
		TextView gps = (TextView) choice.findViewById(R.id.tvGPSLocation);
		assertEquals(View.GONE, located.getVisibility());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.5); // London: far from every city, the geocoder has no result
		fix.setLongitude(-0.12);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(fix);
		waitFor(() -> gps.getText().toString().equals(choice.getString(R.string.location_failed)));
		assertEquals(View.GONE, located.getVisibility());
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty()); // the fix ended the request

		// Relocation registers a new request, which the second fix answers.
		choice.findViewById(R.id.tvRelocation).performClick();
		fix.setLatitude(35.66); // Shibuya: the geocoder answers 东京都
		fix.setLongitude(139.70);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(fix);
		waitFor(() -> located.getVisibility() == View.VISIBLE);
		// The geocoder's 东京都 is shown as the list's city name 东京.
		assertEquals("东京", located.getText().toString());
		assertEquals(choice.getString(R.string.gps_loaction_1), gps.getText().toString());

		// Tapping the located row chooses that city just as a list row would.
		choice.findViewById(R.id.rlLocation).performClick();
		assertTrue(StartApp.follow(choice) instanceof MainActivity);
		assertEquals("city_tokyo", UserPrefs.getCityId());
	}
}
