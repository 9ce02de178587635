package com.melderel.saojie.orders;

import static com.melderel.saojie.AppTestSupport.awaitReplies;
import static com.melderel.saojie.AppTestSupport.nextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melderel.saojie.AppTestSupport;
import com.melderel.saojie.R;
import com.melderel.saojie.ui.auth.LoginActivity;
import com.melderel.saojie.ui.coupon.CouponFragment;
import com.melderel.saojie.ui.coupon.OrderDetailActivity;
import com.melderel.saojie.ui.home.MainActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponTabTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        OrderFlowTest.inTokyo();
    }

    /** The main screen with its Coupon tab chosen, its first load answered. */
    private static MainActivity couponTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 2);
        return main;
    }

    /** Taps a tab button: the tab bar is the screen's last row (Shop's filter panel uses its id too). */
    private static void tab(MainActivity main, int index) {
        ViewGroup root = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(index).performClick();
        awaitReplies();
    }

    /** A view of the Coupon tab (other tabs reuse some ids). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(MainActivity main, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof CouponFragment)
                return (T) f.getView().findViewById(id);
        throw new AssertionError("no Coupon tab");
    }

    private static boolean shown(MainActivity main, int id) {
        return find(main, id).isShown();
    }

    @Test
    public void loggedOutShowsTheLoginPromptAndFavouritesShowItsEmptyView() {
        MainActivity main = couponTab();
        assertTrue(shown(main, R.id.rlLoginPrompt));
        find(main, R.id.tvLogin).performClick();
        nextActivity(main, LoginActivity.class);

        View star = find(main, R.id.tvStar);
        star.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(star.isSelected());
        assertFalse(shown(main, R.id.ptrLayout));
        TextView empty = find(main, R.id.tvStarEmpty);
        assertTrue(empty.isShown());
        assertEquals("暂无收藏", empty.getText().toString());
    }

    @Test
    public void loggedInListsTheOrdersPullToRefreshAndARowOpensItsDetail() {
        OrderFlowTest.registerNewUser();
        MainActivity main = couponTab();
        assertFalse(shown(main, R.id.rlLoginPrompt));
        assertTrue(shown(main, R.id.rlEmptyOrder));
        find(main, R.id.tvEnterShopList).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tvShop).isShown());
        assertFalse(shown(main, R.id.rlEmptyOrder));
        tab(main, 2);
        assertTrue(shown(main, R.id.rlEmptyOrder));

        // an order placed elsewhere appears after a pull on the list
        OrderFlowTest.placeOrder(OrderFlowTest.openCouponUse());
        awaitReplies();
        ListView list = find(main, R.id.listview);
        assertEquals(0, list.getAdapter().getCount() - 1);
        PtrFrameLayout ptr = find(main, R.id.ptrLayout);
        // Robolectric's clock stands still while it idles: animated, the header would scroll for ever
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        OrderFlowTest.drag(ptr, 10, 600);
        awaitReplies();
        assertEquals(1, list.getAdapter().getCount() - 1);
        assertFalse(shown(main, R.id.rlEmptyOrder));
        View row = list.getChildAt(0);
        assertEquals("松本清 新宿东口店 | マツモトキヨシ 新宿東口店", ((TextView) row.findViewById(R.id.tvShopName)).getText().toString());

        row.findViewById(R.id.rlUpContainer).performClick();
        OrderDetailActivity detail = nextActivity(main, OrderDetailActivity.class);
        awaitReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        awaitReplies();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llGetPoint).getVisibility());
        detail.findViewById(R.id.ivTitleLeft).performClick();
        assertTrue(detail.isFinishing());
    }
}
