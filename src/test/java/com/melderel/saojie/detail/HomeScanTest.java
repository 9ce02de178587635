package com.melderel.saojie.detail;

import static com.melderel.saojie.AppTestSupport.nextActivity;
import static com.melderel.saojie.StartApp.chooseCity;
import static com.melderel.saojie.detail.CouponDetailTest.scan;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melderel.saojie.R;
import com.melderel.saojie.ui.home.MainActivity;
import com.melderel.saojie.ui.shop.CouponUseActivity;
import com.melderel.saojie.zxing.QRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScanTest {

    @Test
    public void aShopCodeOpensCouponUseAndAWebCodeTheBrowser() throws Exception {
        MainActivity main = chooseCity("东京");
        Intent back = new Intent(main, QRCodeActivity.class);

        // Each click starts the scanner for a result again, and receiveResult needs that pending
        // request to deliver its reply.
        main.findViewById(R.id.ctTitleBar).findViewById(R.id.ivTitleRight).performClick();
        shadowOf(main).receiveResult(back, Activity.RESULT_OK, scan(main, "saojie://app/shop/returnShopID?shop_tokyo_01"));
        CouponUseActivity use = nextActivity(main, CouponUseActivity.class);
        assertEquals("shop_tokyo_01", use.getIntent().getStringExtra("id"));

        main.findViewById(R.id.ctTitleBar).findViewById(R.id.ivTitleRight).performClick();
        // A plain web address is not one of the app's codes, so the main screen starts no app
        // screen and passes the URL on unchanged.
        shadowOf(main).receiveResult(back, Activity.RESULT_OK, scan(main, "https://www.example.com/sale"));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/sale", browser.getDataString());
    }
}
