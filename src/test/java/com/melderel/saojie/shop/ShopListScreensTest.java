/*
 * Tests the shop detail's footer, ShopBottomFragment, and the ShopListActivity screens opened from
 * it and from Home. setUp picks 东京 before each test, so every request carries that city and 日本.
 * open() starts ShopListActivity with a given intent and settles, after which hosted finds the
 * list fragment it chose. Each check pairs the JSON that listRequests or lastList captured with
 * the rows bound and the visibility of the filter bar.
 */
package com.melderel.saojie.shop;

import static com.melderel.saojie.AppTestSupport.text;
import static com.melderel.saojie.StartApp.chooseCity;
import static com.melderel.saojie.shop.ShopScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.melderel.saojie.AppTestSupport;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.HotCouponListEntity;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.ui.shop.ShopBottomFragment;
import com.melderel.saojie.ui.shop.ShopDetailActivity;
import com.melderel.saojie.ui.shop.ShopListActivity;
import com.melderel.saojie.ui.shop.ShopCouponListFragment;
import com.melderel.saojie.ui.shop.ShopListFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The stand-alone lists: the shop detail's footer (suggested and nearby) and ShopListActivity's four kinds. */
@RunWith(RobolectricTestRunner.class)
public class ShopListScreensTest {
	@Before
	public void setUp() {
		chooseCity("东京");
	}

	private static ShopListActivity open(Intent intent) {
		ShopListActivity activity = AppTestSupport.open(ShopListActivity.class, intent);
		settle();
		return activity;
	}

	@Test
	public void detailFooterShowsSuggestedAndNearbyAndOpensTheirLists() throws Exception {
		// The viewed shop's coordinates [139.701,35.6913] and its 药妆 subtype both reappear in the
		// footer's requests.
		ShopData viewed = shop("shop_tokyo_01"); // 药妆, at 新宿
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("shop_data", viewed);
		ShopDetailActivity detail = AppTestSupport.open(ShopDetailActivity.class, intent);
		settle();
		ShopBottomFragment footer = hosted(detail, ShopBottomFragment.class);
		List<JSONObject> sent = listRequests();
		// Four requests in order: suggested then nearby for shops, then the same two with
		// onlyCoupons true for the coupon panel.
		assertEquals(4, sent.size());
		String where = "\"city\":\"东京\",\"country\":\"日本\"";
		// Suggested asks for the same subtype within type 5000; nearby asks for sort "short"
		// instead; both ask for 3 rows.
		String suggested = "{\"page\":0,\"count\":3," + where + ",\"selectType\":[{\"mainType\":\"购物\",\"subType\":[\"药妆\"]}],"
				+ "\"location\":[139.701,35.6913],\"selectLocation\":{\"type\":\"5000\"},\"onlyCoupons\":";
		String nearby = "{\"page\":0,\"count\":3," + where + ",\"location\":[139.701,35.6913],\"selectSmart\":\"short\",\"onlyCoupons\":";
		assertEquals(suggested + "false}", sent.get(0).toString());
		assertEquals(nearby + "false}", sent.get(1).toString());
		assertEquals(suggested + "true}", sent.get(2).toString());
		assertEquals(nearby + "true}", sent.get(3).toString());

		ViewGroup container = footer.getView().findViewById(R.id.rlBottomContainer);
		View shops = container.getChildAt(0), coupons = container.getChildAt(1);
		assertEquals(View.VISIBLE, footer.getView().findViewById(R.id.switchtab).getVisibility());
		// The coupon panel starts INVISIBLE rather than GONE and only shows after tvTabRight's
		// click.
		assertEquals(View.INVISIBLE, coupons.getVisibility());
		assertEquals(1, ((ViewGroup) shops.findViewById(R.id.llBottomShopSuggest)).getChildCount()); // 04, the other 药妆 within 5 km
		assertEquals(2, ((ViewGroup) shops.findViewById(R.id.llBottomShopNearby)).getChildCount()); // 02 and 03
		footer.getView().findViewById(R.id.tvTabRight).performClick(); // their coupons slide in
		assertEquals(View.VISIBLE, coupons.getVisibility());

		// each section header opens its full list, without the shop being viewed
		int[] headers = { R.id.tvBottomShopNearby, R.id.tvBottomShopSuggest, R.id.tvBottomShopNearby, R.id.tvBottomShopSuggest };
		// i 0 and 1 click the shop panel's nearby and suggested headers, i 2 and 3 the coupon
		// panel's, which gives couponList = i >= 2 and nearbyList = even i.
		for (int i = 0; i < 4; i++) {
			(i < 2 ? shops : coupons).findViewById(headers[i]).performClick();
			// The shadow holds the intent the header click started; open() then launches
			// ShopListActivity with it.
			Intent next = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
			ShopListActivity list = open(next);
			boolean couponList = i >= 2, nearbyList = i % 2 == 0;
			assertEquals(nearbyList ? "周边店铺" : "推荐", text(list, R.id.tvTitle));
			View root = couponList ? hosted(list, ShopCouponListFragment.class).getView() : hosted(list, ShopListFragment.class).getView();
			// The full list hides its whole filter bar, llContent, unlike the trading-area list
			// below.
			assertEquals(View.GONE, root.findViewById(R.id.llContent).getVisibility());
			JSONObject request = lastList();
			assertEquals(couponList, request.getBoolean("onlyCoupons"));
			// The full list pages by 20 where the footer asked for 3, with the same location.
			assertEquals(20, request.getInt("count"));
			assertEquals("[139.701,35.6913]", request.getJSONArray("location").toString());
			assertEquals(nearbyList ? "short" : null, request.optString("selectSmart", null));
			// selectLocation appears only in the suggested list's request; the nearby list has
			// none.
			assertEquals(nearbyList ? null : "{\"type\":\"5000\"}", request.has("selectLocation") ? request.getJSONObject("selectLocation").toString() : null);
			List<ShopData> rows = rows(root);
			// The viewed shop is left out of every list, which is why the nearby shop list holds
			// 19 rows.
			assertFalse(ids(rows).contains("shop_tokyo_01"));
			if (nearbyList && !couponList)
				assertEquals(19, rows.size()); // the 20 nearest, less the one viewed
			for (ShopData row : rows) {
				if (couponList)
					assertFalse(row.getCouponsList().isEmpty());
				if (!nearbyList)
					assertTrue(row.shopType.get(0).subType.contains("药妆"));
			}
			// The suggested shop list holds only shop_tokyo_04, the same single row the footer
			// showed.
			if (!nearbyList && !couponList)
				assertEquals("[shop_tokyo_04]", ids(rows).toString());
		}
	}

	@Test
	public void tradingAreaListAndHotCouponList() throws Exception {
		// Home's trading-area pager: a trading area's shops, the district filter hidden, sort and type kept
		ShopListActivity area = open(new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class)
				.putExtra("type", 2).putExtra("trading_area", "银座"));
		assertEquals("银座", text(area, R.id.tvTitle));
		View root = hosted(area, ShopListFragment.class).getView();
		// Only the filter bar's first child is hidden; the type and sort filters stay usable.
		assertEquals(View.GONE, ((ViewGroup) root.findViewById(R.id.llContent)).getChildAt(0).getVisibility());
		assertEquals("{\"type\":\"商圈\",\"data\":\"银座\"}", lastList().getJSONObject("selectLocation").toString());
		assertEquals(5, rows(root).size());
		// Index 6 of the type grid, whose order is given in ShopListTest, is 珠宝; the request must
		// still carry the 商圈 selectLocation.
		pick(root, 1, R.id.gridview, 6); // 珠宝
		assertEquals("{\"type\":\"商圈\",\"data\":\"银座\"}", lastList().getJSONObject("selectLocation").toString());
		assertEquals("[shop_tokyo_12, shop_tokyo_26]", sorted(ids(rows(root))).toString());

		// Home's hot coupon types: shops with coupons of that type, always the coupon list
		HotCouponListEntity hot = GSON.fromJson("{\"flag\":0,\"data\":[{\"_id\":\"药妆\",\"count\":3}]}", HotCouponListEntity.class);
		ShopListActivity coupons = open(new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class)
				.putExtra("type", 3).putExtra("hot_coupon", hot.data.get(0)));
		assertEquals("药妆", text(coupons, R.id.tvTitle));
		root = hosted(coupons, ShopCouponListFragment.class).getView();
		// Here it is the filter bar's third child that is hidden.
		assertEquals(View.GONE, ((ViewGroup) root.findViewById(R.id.llContent)).getChildAt(2).getVisibility());
		JSONObject request = lastList();
		assertTrue(request.getBoolean("onlyCoupons"));
		assertEquals("[{\"mainType\":\"购物\",\"subType\":[\"药妆\"]}]", request.getJSONArray("selectType").toString());
		assertFalse(rows(root).isEmpty());
		for (ShopData shop : rows(root))
			assertTrue(shop.shopType.get(0).subType.contains("药妆") && !shop.getCouponsList().isEmpty());
		// Row 2 of lvSort sends "hot", and changing the sort keeps the subtype from the hot coupon
		// entry.
		pick(root, 2, R.id.lvSort, 2);
		assertEquals("hot", lastList().getString("selectSmart"));
		assertEquals("[{\"mainType\":\"购物\",\"subType\":[\"药妆\"]}]", lastList().getJSONArray("selectType").toString());
	}
}
