/*
 * Tests the Shop tab of MainActivity, where ShopFragment hosts ShopListFragment and
 * ShopCouponListFragment as child fragments, both loaded when the tab opens. setUp chooses 东京 and
 * resets the location helper, and openShopTab switches to the tab, settles and returns the shop
 * list's view. The tests drive the filter menus through pick and tap, refresh by pulling, page by
 * scrolling, stop and start the server, switch location on or off, and then check the sent JSON,
 * the bound rows and which error views are visible.
 */
package com.melderel.saojie.shop;

import static com.melderel.saojie.StartApp.chooseCity;
import static com.melderel.saojie.StartApp.tab;
import static com.melderel.saojie.shop.ShopScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melderel.saojie.AppTestSupport;
import com.melderel.saojie.R;
import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.DistrictData;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.ui.home.MainActivity;
import com.melderel.saojie.ui.shop.ShopFragment;
import com.melderel.saojie.ui.shop.ShopCouponListFragment;
import com.melderel.saojie.ui.shop.ShopListFragment;
import com.melderel.saojie.ui.shop.ShopSearchActivity;
import com.melderel.saojie.util.UserPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The Shop tab: its shop list and coupon-shop list, paging, refresh and filters, against the server. */
@RunWith(RobolectricTestRunner.class)
public class ShopListTest {
	/**
	 * Returned by chooseCity; used for the tab bar, resources, the started-activity shadow and the
	 * location manager.
	 */
	private MainActivity main;
	/**
	 * Set by openShopTab; tests that use tab must open it first.
	 */
	private ShopFragment tab;

	@Before
	public void setUp() {
		main = chooseCity("东京");
		AppTestSupport.resetLocationHelper(); // the Shop tab's lists make it anew, with this screen
	}

	/** 东京 opens on Home; the tab bar's second button opens the Shop tab, which loads both lists. */
	private View openShopTab() {
		tab(main, 1);
		settle();
		tab = hosted(main, ShopFragment.class);
		// Both child fragments must be present, so the coupon list is looked up too.
		child(tab.getChildFragmentManager().getFragments(), ShopCouponListFragment.class);
		return child(tab.getChildFragmentManager().getFragments(), ShopListFragment.class).getView();
	}

	private static int visibility(View root, int id) {
		return root.findViewById(id).getVisibility();
	}

	@Test
	public void shopListPagesToTheEndRefreshesToPageZeroAndShowsANetworkFailure() throws Exception {
		View list = openShopTab();
		JSONObject first = lastList();
		assertEquals("{\"page\":0,\"count\":20,\"city\":\"东京\",\"country\":\"日本\",\"onlyCoupons\":false,\"selectSmart\":\"smart\"}",
				first.toString());
		List<ShopData> rows = rows(list);
		assertEquals(20, rows.size());

		tab.getView().findViewById(R.id.rightItem).performClick(); // the title bar's search
		assertEquals(ShopSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		ListView listView = list.findViewById(R.id.listview);
		// Same retry pattern as the search screen: the failed page-1 request must be asked for
		// again once the server is back.
		AppTestSupport.stopServer();
		scrollToEnd(listView); // a failed next page is asked for again
		AppTestSupport.startServer();
		listView.setSelection(0);
		settle();
		scrollToEnd(listView);
		assertEquals(1, lastList().getInt("page"));
		// 20 rows plus a last page of 1 gives 21, and distinct ids show the retry added no
		// duplicate rows.
		assertEquals(21, rows(list).size());
		assertEquals(21, ids(rows(list)).stream().distinct().count());

		// 1 < 20: that was the last page, a scroll to the end asks for nothing more
		int sent = listRequests().size();
		scrollToEnd(listView);
		assertEquals(sent, listRequests().size());

		// Pulling starts over at page 0 and replaces the rows, so 20 are shown and not 41.
		pull(list);
		assertEquals(0, lastList().getInt("page"));
		assertEquals(20, rows(list).size());

		AppTestSupport.stopServer();
		// The finally restarts the server even if the assertion fails, so later steps do not run
		// against a stopped server.
		try {
			pull(list);
			assertEquals(View.VISIBLE, visibility(list, R.id.rlNetworkError));
		} finally {
			AppTestSupport.startServer();
		}
		// A successful pull hides the network error again and shows a first page.
		pull(list);
		assertEquals(View.GONE, visibility(list, R.id.rlNetworkError));
		assertEquals(20, rows(list).size());
	}

	@Test
	public void tradingAreaAndDistrictFiltersAreSentAndTheServersChoiceShown() throws Exception {
		// 中央区 stored without trading areas: such a district is picked as a whole
		DatabaseManager db = DatabaseManager.getInstance();
		// Districts are read, cleared and saved back so that only 中央区 loses its trading areas.
		List<DistrictData> districts = db.getDistricts();
		db.clearDistricts();
		for (DistrictData district : districts) {
			if (district.getName().equals("中央区"))
				district.setTradingArea(null);
			db.saveDistrict(district);
		}
		View list = openShopTab();
		((ViewGroup) list.findViewById(R.id.llContent)).getChildAt(0).performClick();
		settle();
		int sent = listRequests().size();
		// Tapping a district that has trading areas only fills the right-hand list and sends no
		// request.
		tap(list, R.id.lvLeft, 1); // 新宿区 only shows its areas
		assertEquals(sent, listRequests().size());
		assertEquals(Arrays.asList("新宿", "新大久保"), items(list, R.id.lvRight));
		tap(list, R.id.lvRight, 0);
		// A trading area is sent as type 商圈 with its name.
		assertEquals("{\"type\":\"商圈\",\"data\":\"新宿\"}", lastList().getJSONObject("selectLocation").toString());
		assertEquals(Arrays.asList("shop_tokyo_01", "shop_tokyo_02", "shop_tokyo_03", "shop_tokyo_04"),
				sorted(ids(rows(list))));
		assertEquals("新宿", label(list, 0));
		// Once an area is chosen the nearby filter row is hidden.
		assertEquals(View.GONE, visibility(list, R.id.llFilterNearby));

		// Row 3 of the left list is 中央区, which has no areas, so it is sent as type 区域 and all 7
		// rows are in that district.
		pick(list, 0, R.id.lvLeft, 3);
		assertEquals("{\"type\":\"区域\",\"data\":\"中央区\"}", lastList().getJSONObject("selectLocation").toString());
		assertEquals(7, rows(list).size());
		for (ShopData shop : rows(list))
			assertEquals("中央区", shop.preAddress.district);
		assertEquals("中央区", label(list, 0));
	}

	@Test
	public void nearbyRadiusShowsTheGpsPromptWithoutAFixAndFiltersAroundOne() throws Exception {
		View list = openShopTab();
		// Location is off; the returned manager is kept to deliver a fix later.
		LocationManager gps = locationManager(main, false);
		int sent = listRequests().size();
		pick(list, 0, R.id.lvRight, 2); // 附近 → 1000米
		assertEquals("1000m", label(list, 0));
		assertEquals(View.VISIBLE, visibility(list, R.id.rlGPSError));
		assertEquals(0, rows(list).size());
		// Without a fix, "nearby" shows the GPS prompt, clears the rows and sends no request.
		assertEquals(sent, listRequests().size());

		// with location on, pulling asks for a fix, and the fix reloads the list around it
		locationManager(main, true);
		pull(list);
		// Pulling with location on only asks for a fix; nothing is sent until the fix arrives.
		assertEquals(sent, listRequests().size());
		fixAtShinjuku(gps);
		// until waits for the reload the fix triggers; its request carries the fix's coordinates
		// and radius type 1000.
		until(() -> rows(list).size() > 0);
		settle();
		JSONObject request = lastList();
		assertEquals("{\"type\":\"1000\"}", request.getJSONObject("selectLocation").toString());
		assertEquals("[139.7003,35.6909]", request.getJSONArray("location").toString());
		assertEquals(Arrays.asList("shop_tokyo_01", "shop_tokyo_02", "shop_tokyo_03", "shop_tokyo_04"),
				sorted(ids(rows(list))));
		assertEquals(View.GONE, visibility(list, R.id.rlGPSError));
	}

	@Test
	public void eachSortAndATypeFromTheServersTypeGrid() throws Exception {
		// Coordinates stored in UserPrefs before the tab opens are sent as location in the first
		// request.
		UserPrefs.setLongitude("139.7003"); // a fix stored earlier
		UserPrefs.setLatitude("35.6909");
		View list = openShopTab();
		assertEquals("[139.7003,35.6909]", lastList().getJSONArray("location").toString());
		String[] keys = { "smart", "short", "hot" };
		// Rows are picked in the order 2, 1, 0, so each pick differs from the current sort and the
		// last returns to "smart".
		for (int row : new int[] { 2, 1, 0 }) {
			pick(list, 2, R.id.lvSort, row);
			assertEquals(keys[row], lastList().getString("selectSmart"));
			// The filter's label shows the chosen filter_sort entry.
			assertEquals(main.getResources().getStringArray(R.array.filter_sort)[row], label(list, 2));
			List<ShopData> rows = rows(list);
			assertEquals(20, rows.size());
		}

		assertEquals(Arrays.asList("全部", "药妆", "服饰", "电器", "百货", "箱包", "珠宝", "食品"), items(list, R.id.gridview));
		// Grid index 1 is 药妆; the sort stays "smart", the loop's last pick.
		pick(list, 1, R.id.gridview, 1);
		assertEquals("[{\"mainType\":\"购物\",\"subType\":[\"药妆\"]}]", lastList().getJSONArray("selectType").toString());
		assertEquals("smart", lastList().getString("selectSmart"));
		assertEquals(Arrays.asList("shop_tokyo_01", "shop_tokyo_04", "shop_tokyo_17", "shop_tokyo_19"),
				sorted(ids(rows(list))));
		assertEquals("药妆", label(list, 1));

		// refresh puts all three labels back to the first three filter_shop entries.
		tab.refresh(); // a city change: the filters go back to their titles
		settle();
		assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.filter_shop)).subList(0, 3),
				Arrays.asList(label(list, 0), label(list, 1), label(list, 2)));
	}

	@Test
	public void couponTabListsShopsWithCouponsAndFiltersThem() throws Exception {
		openShopTab();
		// tvCoupon shows the coupon list and hides the shop list.
		tab.getView().findViewById(R.id.tvCoupon).performClick();
		settle();
		ShopCouponListFragment coupons = child(tab.getChildFragmentManager().getFragments(), ShopCouponListFragment.class);
		assertFalse(coupons.isHidden());
		assertTrue(child(tab.getChildFragmentManager().getFragments(), ShopListFragment.class).isHidden());
		View list = coupons.getView();
		// Index 0 holds the coupon list's request, since it loads first when the tab opens.
		JSONObject first = listRequests().get(0); // the coupon list loads first, with the tab
		assertTrue(first.getBoolean("onlyCoupons"));
		assertEquals(5, rows(list).size());
		for (ShopData shop : rows(list))
			assertFalse(shop.getCouponsList().isEmpty());

		pick(list, 1, R.id.gridview, 1); // 药妆
		assertTrue(lastList().getBoolean("onlyCoupons"));
		assertEquals("[{\"mainType\":\"购物\",\"subType\":[\"药妆\"]}]", lastList().getJSONArray("selectType").toString());
		List<String> drugstores = ids(rows(list));
		assertFalse(drugstores.isEmpty());
		// The coupon list's 药妆 shops must be among the four 药妆 shops of the shop list.
		assertTrue(Arrays.asList("shop_tokyo_01", "shop_tokyo_04", "shop_tokyo_17", "shop_tokyo_19").containsAll(drugstores));

		// unlike the shop list, the coupon list asks for a fix as soon as "nearby" is chosen
		LocationManager gps = locationManager(main, true);
		int sent = listRequests().size();
		pick(list, 0, R.id.lvRight, 2);
		assertEquals(View.VISIBLE, visibility(list, R.id.rlGPSError));
		assertEquals(sent, listRequests().size());
		fixAtShinjuku(gps);
		// The reload after the fix is awaited by the growth in sent requests, not by rows.
		until(() -> listRequests().size() > sent);
		settle();
		assertEquals("{\"type\":\"1000\"}", lastList().getJSONObject("selectLocation").toString());
		// The type filter is kept when the location filter changes.
		assertEquals("[{\"mainType\":\"购物\",\"subType\":[\"药妆\"]}]", lastList().getJSONArray("selectType").toString());
		assertEquals(View.GONE, visibility(list, R.id.rlGPSError));

		tab.refresh();
		settle();
		// After refresh the type label goes back to filter_shop entry 1.
		assertEquals(main.getResources().getStringArray(R.array.filter_shop)[1], label(list, 1));
	}
}
