/*
 * Tests the third tab (index 2) of MainActivity, the order list held by CouponFragment, after
 * StartApp.chooseCity has picked a city. Logged out, the tab shows a login prompt and the
 * favourites switch hides the list. For a newly registered user it shows the empty-order view, and
 * an order placed with OrderFlowTest's helpers appears after a pull-to-refresh. A row then opens
 * OrderDetailActivity. Lookups go through find so ids shared with other tabs resolve inside the
 * coupon fragment's view.
 */
package com.melderel.saojie.orders;

import static com.melderel.saojie.AppTestSupport.awaitReplies;
import static com.melderel.saojie.AppTestSupport.nextActivity;
import static com.melderel.saojie.StartApp.chooseCity;
import static com.melderel.saojie.StartApp.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melderel.saojie.AppTestSupport;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.OrderData;
import com.melderel.saojie.ui.auth.LoginActivity;
import com.melderel.saojie.ui.coupon.CouponFragment;
import com.melderel.saojie.ui.coupon.OrderDetailActivity;
import com.melderel.saojie.ui.home.MainActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponTabTest {

    private MainActivity main;

    @Before
    public void setUp() {
        main = chooseCity("东京");
    }

    /** A view of the Coupon tab (other tabs reuse some ids). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(MainActivity main, int id) {
        // Searches only the attached CouponFragment's view and throws AssertionError when no such
        // fragment is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof CouponFragment)
                return (T) f.getView().findViewById(id);
        throw new AssertionError("no Coupon tab");
    }

    private static boolean shown(MainActivity main, int id) {
        // isShown is true only when the view and all its ancestors are visible, so a hidden parent
        // counts as not shown.
        return find(main, id).isShown();
    }

    @Test
    public void loggedOutShowsTheLoginPromptAndFavouritesHidesTheOrders() {
        tab(main, 2);
        assertTrue(shown(main, R.id.rlLoginPrompt));
        find(main, R.id.tvLogin).performClick();
        nextActivity(main, LoginActivity.class);

        View star = find(main, R.id.tvStar);
        star.performClick();
        // Idling the main looper runs the work the click posted before the star's state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(star.isSelected());
        assertFalse(shown(main, R.id.ptrLayout));
    }

    @Test
    public void loggedInListsTheOrdersPullToRefreshAndARowOpensItsDetail() {
        OrderFlowTest.registerNewUser();
        tab(main, 2);
        assertFalse(shown(main, R.id.rlLoginPrompt));
        assertTrue(shown(main, R.id.rlEmptyOrder));
        find(main, R.id.tvEnterShopList).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty-order link switches to the shop list, so tvShop on the main screen shows and
        // the empty view does not.
        assertTrue(main.findViewById(R.id.tvShop).isShown());
        assertFalse(shown(main, R.id.rlEmptyOrder));
        tab(main, 2);
        assertTrue(shown(main, R.id.rlEmptyOrder));

        // an order placed elsewhere appears after a pull on the list
        OrderFlowTest.placeOrder(OrderFlowTest.openCouponUse());
        awaitReplies();
        ListView list = find(main, R.id.listview);
        // The adapter counts one item beyond the orders, so subtracting one gives zero orders
        // before the refresh.
        assertEquals(0, list.getAdapter().getCount() - 1);
        PtrFrameLayout ptr = find(main, R.id.ptrLayout);
        // Robolectric's clock stands still while it idles: animated, the header would scroll for ever
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        // Dragging 600 pixels down from y = 10 pulls the header far enough to start a refresh.
        AppTestSupport.drag(ptr, 10, 600);
        awaitReplies();
        assertEquals(1, list.getAdapter().getCount() - 1);
        assertFalse(shown(main, R.id.rlEmptyOrder));
        View row = list.getChildAt(0);
        assertEquals("松本清 新宿东口店 | マツモトキヨシ 新宿東口店", ((TextView) row.findViewById(R.id.tvShopName)).getText().toString());

        row.findViewById(R.id.rlUpContainer).performClick();
        OrderDetailActivity detail = nextActivity(main, OrderDetailActivity.class);
        awaitReplies();
        // Five seconds of idling lets the detail's delayed re-query run, and the second
        // awaitReplies delivers its answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        awaitReplies();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llGetPoint).getVisibility());
        detail.findViewById(R.id.ivTitleLeft).performClick();
        assertTrue(detail.isFinishing());

        // the row reused for an order whose shop is missing shows no shop and opens nothing
        ((OrderData) list.getAdapter().getItem(0))._shop = null;
        list.getAdapter().getView(0, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tvShopName)).getText().toString());
        // Clearing the started activities first means a null result below proves the tap started
        // nothing.
        shadowOf(main).clearNextStartedActivities();
        row.findViewById(R.id.rlUpContainer).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
