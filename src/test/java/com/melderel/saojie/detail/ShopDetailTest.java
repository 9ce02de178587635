/*
 * Opens shop detail screens the way a list row does and checks them against the test server's
 * data. It covers the header scores, the tabbed info pages, the coupon list with its expand and
 * collapse footer, and the newest reviews. It also follows the action buttons to dial, map,
 * ask-the-way, intro, album with image preview, and the error report. setUp chooses 东京 before
 * every test, and the expected strings rely on texts joining a view tree's texts, each followed by
 * "|".
 */
package com.melderel.saojie.detail;

import static com.melderel.saojie.AppTestSupport.awaitReplies;
import static com.melderel.saojie.AppTestSupport.nextActivity;
import static com.melderel.saojie.AppTestSupport.open;
import static com.melderel.saojie.AppTestSupport.server;
import static com.melderel.saojie.AppTestSupport.texts;
import static com.melderel.saojie.StartApp.chooseCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.ui.common.ImagePreviewActivity;
import com.melderel.saojie.ui.mine.ReportErrorActivity;
import com.melderel.saojie.ui.shop.AskRoadActivity;
import com.melderel.saojie.ui.shop.ShopAlbumActivity;
import com.melderel.saojie.ui.shop.ShopDetailActivity;
import com.melderel.saojie.ui.shop.ShopIntroActivity;
import com.melderel.saojie.ui.shop.ShopMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {

    @Before
    public void setUp() {
        chooseCity("东京");
    }

    /** Opens a shop's detail as a list row does: with the row's shop, which holds at least its id. */
    static ShopDetailActivity openShop(String id) {
        // Only the id is set, so every other value the screen shows has to come from its own
        // server request.
        ShopData shop = new Gson().fromJson("{\"_id\":\"" + id + "\"}", ShopData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class)
                .putExtra("shop_data", shop);
        ShopDetailActivity activity = open(ShopDetailActivity.class, intent);
        // Waits for the server replies, so the views are filled before the caller reads them.
        awaitReplies();
        return activity;
    }

    /** The shop's two newest reviews (other tests may add some) under the server's total. */
    static void assertShowsTheNewestTwoReviews(View container, String shopId) throws Exception {
        // Asks the server for the same first page of two reviews the screen shows, so the
        // expectations follow whatever reviews exist at run time.
        JsonObject reviews = server("/app/review/getReview", "{\"shopID\":\"" + shopId + "\",\"page\":0,\"count\":2}")
                .getAsJsonObject();
        JsonArray two = reviews.getAsJsonArray("data");
        String shown = texts(container);
        // The block starts with the title carrying the server's total count, followed by the
        // newest reviewer's name.
        assertTrue(shown, shown.startsWith("网友点评(" + reviews.get("totalNum").getAsInt() + ")|"
                + two.get(0).getAsJsonObject().get("username").getAsString() + "|"));
        assertTrue(shown, shown.contains("|" + two.get(1).getAsJsonObject().get("text").getAsString() + "|"));
        // Removing every "|翻译|" shortens the string by 4 characters per occurrence, so a
        // difference of 8 gives 2: one translate button per review row, meaning exactly two
        // reviews are shown.
        assertEquals(2, (shown.length() - shown.replace("|翻译|", "").length()) / "|翻译|".length());
    }

    @Test
    public void showsTheServersShopItsCouponsAndReviews() throws Exception {
        ShopDetailActivity shop = openShop("shop_tokyo_01");
        String header = texts(shop.findViewById(R.id.tvShopNameCn).getRootView());
        // The check stops right after the 人均 label, so the average price value that follows is not
        // pinned.
        assertTrue(header, header.startsWith("1/4|松本清 新宿东口店|マツモトキヨシ 新宿東口店|8.6|8.4|商品|8.2|环境|8.8|服务|8.0|人均|"));
        assertEquals("基本信息|贴心服务|周边服务|交通|", texts(shop.findViewById(R.id.llViewPagerTab)));
        TextView tab = (TextView) ((ViewGroup) shop.findViewById(R.id.llViewPagerTab)).getChildAt(0).findViewById(R.id.txt);
        assertTrue(tab.getHeight() >= tab.getLineHeight()); // the label is not clipped
        String pages = texts(shop.findViewById(R.id.viewPager));
        assertTrue(pages, pages.contains("营业时间|周一至周日 10:00-21:00|地址|新宿 | 日本 东京 新宿区 日本东京新宿区1-1|"));
        assertTrue(pages, pages.contains("wifi|免费WiFi|语言服务|中文、英文|"));
        ViewPager pager = shop.findViewById(R.id.viewPager);
        // Selects the fourth page (index 3, 交通) without animation and idles the main looper, so
        // the pager creates that page before its text is read.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(pager).contains("2 min walk from 新宿 Sta.|距新宿站步行约2分钟|"));

        // the shop's two valid coupons, no expand footer; two reviews under the server's total
        assertEquals("商家优惠券|全场药妆9折|松本清 新宿东口店：全场药妆9折|有效期：2015.05.31 - 2030.12.31|"
                + "满10000日元减1000日元|松本清 新宿东口店：满10000日元减1000日元|有效期：2015.05.31 - 2030.12.31|",
                texts(shop.findViewById(R.id.llCoupon)));
        assertShowsTheNewestTwoReviews(shop.findViewById(R.id.llCommentContainer), "shop_tokyo_01");
    }

    @Test
    public void expandShowsEveryCouponAndCollapsesBack() {
        // shop_tokyo_02 has three coupons: two rows and "1 more" until expanded
        ShopDetailActivity shop = openShop("shop_tokyo_02");
        ViewGroup rows = shop.findViewById(R.id.llCoupon);
        // Four children: the 商家优惠券 title, two coupon rows and the "1 more" footer.
        assertEquals(4, rows.getChildCount());
        assertEquals("其他1个优惠|", texts(rows.getChildAt(3)));
        // Expanding inserts the third coupon row and turns the footer into 收起, which makes five
        // children.
        rows.getChildAt(3).performClick();
        assertEquals(5, rows.getChildCount());
        assertTrue(texts(rows).contains("耳机满3万日元减3000日元|"));
        assertEquals("收起|", texts(rows.getChildAt(4)));
        // Collapsing drops back to two rows plus the "1 more" footer.
        rows.getChildAt(4).performClick();
        assertEquals(4, rows.getChildCount());
    }

    @Test
    public void phoneMapAskTheWayIntroAlbumAndReport() {
        ShopDetailActivity shop = openShop("shop_tokyo_01");
        shop.findViewById(R.id.ivShopTel).performClick();
        // The phone button first asks in a dialog; its left button confirms and starts a dial
        // intent rather than a call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定拨打 03-3356-1234 吗？", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        dialog.findViewById(R.id.tvLeft).performClick();
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:03-3356-1234", dial.getDataString());

        shop.findViewById(R.id.ivShopNavigation).performClick();
        ShopMapActivity map = nextActivity(shop, ShopMapActivity.class);
        // The map page loads a Google Maps URL built from the shop's coordinates and its
        // local-language name.
        assertEquals("http://maps.google.com/maps?hl=zh&mrt=loc&q=35.6913,139.701(マツモトキヨシ 新宿東口店)",
                shadowOf((WebView) map.findViewById(R.id.webview)).getLastLoadedUrl());

        shop.findViewById(R.id.ivShopAsk).performClick();
        AskRoadActivity ask = nextActivity(shop, AskRoadActivity.class);
        // One assert covers the four labels joined: local name, Chinese name, the Chinese address
        // prefix and the local address.
        assertEquals("マツモトキヨシ 新宿東口店|松本清 新宿东口店|日本 东京 新宿区 新宿 |東京都新宿区新宿1-1|",
                texts(ask.findViewById(R.id.tvShopNameEn)) + texts(ask.findViewById(R.id.tvShopNameCn))
                        + texts(ask.findViewById(R.id.tvPreAddress)) + texts(ask.findViewById(R.id.tvRealAddress)));

        shop.findViewById(R.id.ivShopIntro).performClick();
        ShopIntroActivity intro = nextActivity(shop, ShopIntroActivity.class);
        assertEquals("商家介绍|松本清 新宿东口店位于东京新宿，药妆。|", texts(intro.getWindow().getDecorView()));

        shop.findViewById(R.id.ivShopCover).performClick();
        ShopAlbumActivity album = nextActivity(shop, ShopAlbumActivity.class);
        GridView grid = album.findViewById(R.id.gridview);
        assertEquals(4, grid.getAdapter().getCount());
        // Clicks item 2 of the four; the preview receives that position together with the whole
        // list of four images.
        grid.performItemClick(null, 2, 2);
        ImagePreviewActivity preview = nextActivity(album, ImagePreviewActivity.class);
        assertEquals(2, preview.getIntent().getIntExtra("position", -1));
        assertEquals(4, preview.getIntent().getStringArrayListExtra("list").size());

        // The second bottom icon opens the error report for this shop's id.
        shop.findViewById(R.id.ivBottomIcon2).performClick();
        assertEquals("shop_tokyo_01", nextActivity(shop, ReportErrorActivity.class).getIntent().getStringExtra("id"));
    }
}
