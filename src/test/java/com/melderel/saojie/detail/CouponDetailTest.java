/*
 * Tests the coupon detail screen against the replacement server, each test starting after the
 * seeded city 东京 is chosen on a first start. Coupons are opened from a shop's list or straight
 * from server data. The tests check the texts shown, that using a coupon raises its use count on
 * the server and opens its image, and that a scanned shop code decides whether the coupon-use
 * screen opens. Scanning goes through the real QRCodeActivity: scan feeds the camera that activity
 * opened a blank frame and then one drawn by frame, and serverCoupon reads the server's copy
 * directly to compare counts.
 */
package com.melderel.saojie.detail;

import static com.melderel.saojie.AppTestSupport.awaitReplies;
import static com.melderel.saojie.AppTestSupport.nextActivity;
import static com.melderel.saojie.AppTestSupport.open;
import static com.melderel.saojie.AppTestSupport.server;
import static com.melderel.saojie.AppTestSupport.texts;
import static com.melderel.saojie.AppTestSupport.waitFor;
import static com.melderel.saojie.StartApp.chooseCity;
import static com.melderel.saojie.detail.ShopDetailTest.assertShowsTheNewestTwoReviews;
import static com.melderel.saojie.detail.ShopDetailTest.openShop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.CouponData;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.ui.shop.CouponDetailActivity;
import com.melderel.saojie.ui.shop.CouponUseActivity;
import com.melderel.saojie.ui.shop.ShopCouponImageActivity;
import com.melderel.saojie.ui.shop.ShopDetailActivity;
import com.melderel.saojie.zxing.QRCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CouponDetailTest {

    @Before
    public void setUp() {
        // Starting from a first start also starts the server and resets the request queue for
        // every test.
        chooseCity("东京");
    }

    /** Opens a shop's detail, then the coupon in the given row of its list. */
    static CouponDetailActivity openCoupon(String shopId, int row) {
        ShopDetailActivity shop = openShop(shopId);
        ViewGroup coupons = shop.findViewById(R.id.llCoupon);
        // The +1 skips the list's first child, so row 0 is the first coupon.
        coupons.getChildAt(row + 1).findViewById(R.id.flCouponContainer).performClick();
        CouponDetailActivity coupon = nextActivity(shop, CouponDetailActivity.class);
        // The detail loads its data from the server after opening, so replies are awaited before
        // it is read.
        awaitReplies();
        return coupon;
    }

    /** Starts the scan screen the activity asked for, lets its camera see the code, returns its result. */
    static Intent scan(Activity from, String code) throws Exception {
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(QRCodeActivity.class.getName(), request.getComponent().getClassName());
        // Also takes the scan request off the plain started list, so a later nextActivity does not
        // meet it.
        shadowOf(from).getNextStartedActivity();
        QRCodeActivity scanner = open(QRCodeActivity.class, request);
        // The camera field is package-private in another package, so it is reached through
        // reflection; it holds the camera onResume opened.
        Field field = QRCodeActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame holds width*height luminance bytes and half as many chroma bytes, hence
        // 3/2; for 640×480 that is 460800 bytes. This frame is uniform, so no code can be found in
        // it.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertFalse(scanner.isFinishing()); // a frame without a code goes on scanning
        shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        return shadowOf(scanner).getResultIntent();
    }

    /** A preview frame (NV21) whose luminance shows the code, black on white, in its middle. */
    private static byte[] frame(String code, int width, int height) throws Exception {
        // For a 640×480 preview: side 360, left 140, top 60, so the code sits centred with plain
        // white around it.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma; every luminance byte is overwritten below, so only the chroma
        // part keeps this value.
        Arrays.fill(frame, (byte) 128);
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                boolean black = x >= left && x < left + side && y >= top && y < top + side
                        && matrix.get(x - left, y - top);
                // Writes only the Y plane: 0 for the code's dark modules, 255 everywhere else,
                // margin included.
                frame[y * width + x] = (byte) (black ? 0 : 255);
            }
        return frame;
    }

    /** The coupon as the server holds it now. */
    private static JsonObject serverCoupon(String id) throws Exception {
        // The reply's data is an array holding the coupon; its first element is taken.
        return server("/app/coupons/getCouponInfo/", "{\"couponID\":\"" + id + "\"}").getAsJsonArray().get(0).getAsJsonObject();
    }

    @Test
    public void showsTheCouponWithItsShopOtherCouponsAndReviews() throws Exception {
        CouponDetailActivity coupon = openCoupon("shop_tokyo_01", 0);
        String all = texts(coupon.findViewById(R.id.svContainer));
        assertTrue(all, all.startsWith("全场药妆9折|有效期：2015.05.31 - 2030.12.31|松本清 新宿东口店：全场药妆9折|优惠介绍|"
                + "结账前向店员出示本券即可享受：全场药妆9折。|注意事项|每人每次限用一张，不与其他优惠同享。|使用方法|"));
        assertTrue(texts(coupon.findViewById(R.id.llShopContainer)).contains("松本清 新宿东口店 | マツモトキヨシ 新宿東口店|"));
        assertEquals("本店其他优惠|满10000日元减1000日元|", texts(coupon.findViewById(R.id.llCoupon)));
        assertShowsTheNewestTwoReviews(coupon.findViewById(R.id.llCommentContainer), "shop_tokyo_01");

        // the other coupon opens its own detail; the shop card opens the shop
        ((ViewGroup) coupon.findViewById(R.id.llCoupon)).getChildAt(1).performClick();
        CouponDetailActivity other = nextActivity(coupon, CouponDetailActivity.class);
        awaitReplies();
        assertEquals("满10000日元减1000日元", ((TextView) other.findViewById(R.id.tvCouponName)).getText().toString());
        assertEquals("本店其他优惠|全场药妆9折|", texts(other.findViewById(R.id.llCoupon))); // the first coupon is back
        ((ViewGroup) coupon.findViewById(R.id.llShopContainer)).getChildAt(0).performClick();
        ShopDetailActivity shop = nextActivity(coupon, ShopDetailActivity.class);
        // The shop is passed as a serialized ShopData under "shop_data".
        assertEquals("shop_tokyo_01", ((ShopData) shop.getIntent().getSerializableExtra("shop_data")).get_id());
    }

    @Test
    public void aCouponOpenedWithoutItsShopShowsTheShopTheServerNames() throws Exception {
        // Rebuilt from the server's JSON, so the intent carries no shop and the screen has to ask
        // the server for it.
        CouponData data = new Gson().fromJson(serverCoupon("coupon_tokyo_01_1"), CouponData.class);
        CouponDetailActivity coupon = open(CouponDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class).putExtra("coupon", data));
        awaitReplies();
        assertTrue(texts(coupon.findViewById(R.id.llShopContainer)).contains("松本清 新宿东口店 | マツモトキヨシ 新宿東口店|"));
    }

    @Test
    public void showingACouponCountsItsUseOnTheServerAndOpensItsImage() throws Exception {
        CouponDetailActivity coupon = openCoupon("shop_tokyo_01", 0);
        // Read before the click, so the check counts exactly one use.
        int used = serverCoupon("coupon_tokyo_01_1").get("useNum").getAsInt();
        coupon.findViewById(R.id.tvUseCoupon).performClick();
        awaitReplies();
        assertEquals(used + 1, serverCoupon("coupon_tokyo_01_1").get("useNum").getAsInt());
        ShopCouponImageActivity image = nextActivity(coupon, ShopCouponImageActivity.class);
        assertEquals("http://api.shop.example:8081/images/coupon/coupon_tokyo_01_1_use.png",
                image.getIntent().getStringExtra("content"));
        // The image loads off the main thread, so the test waits until it is shown.
        waitFor(() -> image.findViewById(R.id.ivImage).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, image.findViewById(R.id.pbLoading).getVisibility());
    }

    @Test
    public void scanningTheShopsCodeOpensCouponUseAndAnotherShopsIsRefused() throws Exception {
        // Row 1 of shop_tokyo_02's list is coupon_tokyo_02_2.
        CouponDetailActivity coupon = openCoupon("shop_tokyo_02", 1);
        coupon.findViewById(R.id.tvUseCoupon).performClick();
        Intent result = scan(coupon, "saojie://app/shop/returnShopID?shop_tokyo_02");
        // Hands the scanner's result back to the coupon screen as onActivityResult would receive
        // it.
        shadowOf(coupon).receiveResult(new Intent(coupon, QRCodeActivity.class), Activity.RESULT_OK, result);
        CouponUseActivity use = nextActivity(coupon, CouponUseActivity.class);
        assertEquals("shop_tokyo_02", use.getIntent().getStringExtra("id"));
        assertEquals("coupon_tokyo_02_2", use.getIntent().getStringExtra("coupon_id"));

        coupon.findViewById(R.id.tvUseCoupon).performClick();
        result = scan(coupon, "saojie://app/shop/returnShopID?shop_tokyo_01");
        shadowOf(coupon).receiveResult(new Intent(coupon, QRCodeActivity.class), Activity.RESULT_OK, result);
        // A code from another shop starts nothing and shows a dialog instead.
        assertEquals(null, shadowOf(coupon).getNextStartedActivity());
        assertEquals(coupon.getString(R.string.qrcode_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
    }
}
