/*
 * Checks the Home tab of the 东京 main screen. The trading-area and hot-coupon carousels are filled
 * from the server, and their pages open shop lists with the matching type extras; the hot-shop
 * button opens a list of eight. The guide button opens its web page. Choosing another city from
 * the title returns to the same main screen, hides the Home tab, and replaces the stored guides
 * and districts.
 */
package com.melderel.saojie.home;

import static com.melderel.saojie.AppTestSupport.awaitReplies;
import static com.melderel.saojie.AppTestSupport.nextActivity;
import static com.melderel.saojie.StartApp.chooseCity;
import static com.melderel.saojie.StartApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderel.saojie.R;
import com.melderel.saojie.StartApp;
import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.HotCouponListEntity;
import com.melderel.saojie.ui.home.ExcellentShopListActivity;
import com.melderel.saojie.ui.home.HomeFragment;
import com.melderel.saojie.ui.home.MainActivity;
import com.melderel.saojie.ui.mine.MobileWebPageActivity;
import com.melderel.saojie.ui.shop.ShopFragment;
import com.melderel.saojie.ui.shop.ShopListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeMap;

/** The Home tab of 东京. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void bothCarouselsComeFromTheServerAndTheirPagesOpenShopLists() {
		MainActivity main = chooseCity("东京");
		View home = shown(main).getView();
		// pages keys the pages by name in a TreeMap, so the expected key lists are in Unicode
		// order rather than carousel order.
		Map<String, View> areas = pages(home.findViewById(R.id.viewPager));
		Map<String, View> coupons = pages(home.findViewById(R.id.vpHotCoupon));
		assertEquals("[上野, 新宿, 日本桥, 秋叶原, 银座]", areas.keySet().toString());
		// Each area page shows its shop count, and each coupon page its coupon count.
		assertEquals("5家店铺", text(areas.get("银座"), R.id.tvShopCount));
		assertEquals("[电器, 百货, 药妆]", coupons.keySet().toString());
		assertEquals("3张优惠券", text(coupons.get("药妆"), R.id.tvShopCount));
		// Drawing into a 10×10 bitmap runs the frame's draw code; the test only needs it not to
		// throw.
		areas.get("银座").findViewById(R.id.rfw).draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))); // its rounded frame draws

		areas.get("银座").findViewById(R.id.rlClickView).performClick();
		ShopListActivity areaList = nextActivity(main, ShopListActivity.class);
		// An area page opens the list with type 2 and trading_area, while a coupon-type page below
		// uses type 3 and the hot coupon entity.
		assertEquals(2, areaList.getIntent().getIntExtra("type", 0));
		assertEquals("银座", areaList.getIntent().getStringExtra("trading_area"));
		assertEquals("银座", text(areaList.getWindow().getDecorView(), R.id.tvTitle));

		coupons.get("药妆").findViewById(R.id.rlClickView).performClick();
		ShopListActivity typeList = nextActivity(main, ShopListActivity.class);
		assertEquals(3, typeList.getIntent().getIntExtra("type", 0));
		assertEquals("药妆", ((HotCouponListEntity.HotCouponData) typeList.getIntent().getSerializableExtra("hot_coupon"))._id);

		home.findViewById(R.id.ivHotShop).performClick();
		ExcellentShopListActivity hotShops = nextActivity(main, ExcellentShopListActivity.class);
		// The hot-shop list fills only after the server replies; the row count below leaves out
		// header and footer views.
		awaitReplies();
		ListView list = (ListView) hotShops.findViewById(R.id.lvList);
		assertEquals(8, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount()); // the first eight
	}

	@Test
	public void aGuideButtonOpensTheGuidePage() {
		MainActivity main = chooseCity("东京");
		shown(main).getView().findViewById(R.id.tvHomeStrategy).performClick();
		MobileWebPageActivity page = nextActivity(main, MobileWebPageActivity.class);
		assertEquals("购物攻略", text(page.getWindow().getDecorView(), R.id.tvTitle));
		// The page loads the URL stored for the 购物攻略 guide.
		assertEquals("http://app.citywalk.example:8081/app/guide/g_tokyo_2.html",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void theTitleCityOpensCityChoiceAndAnotherCityRefreshesTheTabs() {
		MainActivity main = chooseCity("东京");
		HomeFragment home = (HomeFragment) shown(main);
		home.getView().findViewById(R.id.tvTitleLeft).performClick();
		Activity choice = StartApp.follow(main);
		assertEquals("SelectCityActivity", choice.getClass().getSimpleName());

		StartApp.clickHotCity(choice, "大阪");
		assertTrue(StartApp.follow(choice) == main); // singleTask: the same main screen, through onNewIntent
		// 大阪 is not 东京, so the Home tab button is hidden and the Shop tab shown, while the Home
		// fragment's view still takes the new city and areas.
		assertEquals(View.GONE, StartApp.tabBar(main).getChildAt(0).getVisibility());
		assertTrue(shown(main) instanceof ShopFragment);
		assertEquals("大阪", text(home.getView(), R.id.tvCityName));
		assertEquals("[心斋桥, 梅田, 难波]", pages(home.getView().findViewById(R.id.viewPager)).keySet().toString());
		assertEquals("http://app.citywalk.example:8081/app/guide/g_osaka_2.html", // 东京's guides are gone
				DatabaseManager.getInstance().getGuideByTitle("购物攻略").url);
		// The districts stored for 东京 are replaced, not added to.
		assertEquals(2, DatabaseManager.getInstance().getDistricts().size()); // and its districts: 大阪's two
	}

	/** The pages of a carousel by the name they show (empty pages left out). */
	private static Map<String, View> pages(ViewPager pager) {
		Map<String, View> pages = new TreeMap<>();
		// Only the pager's child views are read, so only pages it has already created are seen.
		for (int i = 0; i < pager.getChildCount(); i++) {
			String name = text(pager.getChildAt(i), R.id.tvArea);
			// Pages whose tvArea is empty are skipped.
			if (!name.isEmpty())
				pages.put(name, pager.getChildAt(i));
		}
		return pages;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
