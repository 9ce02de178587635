/*
 * Follows an order from coupon use to review. registerNewUser logs in a fresh account,
 * openCouponUse opens CouponUseActivity for a fixed shop and coupon, and placeOrder confirms the
 * dialog and returns the OrderDetailActivity it starts. The helpers are public and static so
 * CouponTabTest can reuse them. The test checks coupon toggling, the shop's confirmation arriving
 * with the detail's re-query five seconds later, the review written through CommentActivity, and
 * the server refusing a second review of the same order.
 */
package com.melderel.saojie.orders;

import static com.melderel.saojie.AppTestSupport.awaitReplies;
import static com.melderel.saojie.AppTestSupport.logIn;
import static com.melderel.saojie.AppTestSupport.nextActivity;
import static com.melderel.saojie.AppTestSupport.open;
import static com.melderel.saojie.AppTestSupport.text;
import static com.melderel.saojie.StartApp.chooseCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderel.saojie.R;
import com.melderel.saojie.ui.auth.RegisterActivity;
import com.melderel.saojie.ui.coupon.OrderDetailActivity;
import com.melderel.saojie.ui.home.MainActivity;
import com.melderel.saojie.ui.shop.CommentActivity;
import com.melderel.saojie.ui.shop.CouponUseActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    @Before
    public void setUp() {
        chooseCity("东京");
    }

    /** Registers (and so logs in) a new user through the app's register screen; returns the name. */
    public static String registerNewUser() {
        // A name built from nanoTime keeps registrations from clashing with accounts made earlier
        // against the same server; a nanoTime of 12345678901234 gives "u678901234".
        String name = "u" + System.nanoTime() % 1000000000;
        logIn(RegisterActivity.class, name, "secret1");
        return name;
    }

    /** Coupon use for shop_tokyo_01 with coupon_tokyo_01_2 chosen, as a matching scan opens it. */
    public static CouponUseActivity openCouponUse() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponUseActivity.class)
                .putExtra("id", "shop_tokyo_01").putExtra("coupon_id", "coupon_tokyo_01_2");
        CouponUseActivity use = open(CouponUseActivity.class, intent);
        awaitReplies();
        return use;
    }

    /** Confirms the coupon-use dialog and returns the order detail it opens. */
    public static OrderDetailActivity placeOrder(CouponUseActivity use) {
        use.findViewById(R.id.flUse).performClick();
        // Here tvLeft is the dialog's confirming button; awaitReplies then delivers the order
        // reply that starts the detail.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLeft).performClick();
        awaitReplies();
        return nextActivity(use, OrderDetailActivity.class);
    }

    @Test
    public void useCouponsPlaceTheOrderTheShopConfirmsAndGetPointReviewsIt() {
        registerNewUser();
        CouponUseActivity use = openCouponUse();
        assertEquals("松本清 新宿东口店", text(use, R.id.tvShopNameCn));
        ViewGroup coupons = use.findViewById(R.id.llCoupon);
        assertEquals(2, coupons.getChildCount());
        assertEquals("满10000日元减1000日元", ((TextView) coupons.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // The coupon_id extra preselects the first coupon, so the count starts at 1.
        assertEquals("使用优惠券(1)", text(use, R.id.tvUse));
        // a tap toggles a coupon; with none chosen the button asks nothing
        View first = coupons.getChildAt(0).findViewById(R.id.flCouponContainer);
        View second = coupons.getChildAt(1).findViewById(R.id.flCouponContainer);
        first.performClick();
        assertEquals("使用优惠券(0)", text(use, R.id.tvUse));
        // The latest dialog is noted so that the identity check shows a tap with no coupon chosen
        // opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        use.findViewById(R.id.flUse).performClick();
        assertTrue(before == ShadowDialog.getLatestDialog());
        // The first tap re-selects the first coupon and the second adds the other, giving 2.
        first.performClick();
        second.performClick();
        assertEquals("使用优惠券(2)", text(use, R.id.tvUse));

        OrderDetailActivity detail = placeOrder(use);
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(use.isFinishing());
        awaitReplies();

        // the first answer says the order waits; the screen asks again 5 s later and the shop has confirmed
        assertEquals(View.GONE, detail.findViewById(R.id.llGetPoint).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        awaitReplies();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("商家已确认您的订单", ((TextView) confirm.findViewById(R.id.tvTitle)).getText().toString());
        confirm.findViewById(R.id.tvRight).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(text(detail, R.id.tvOrderId).startsWith("订单号：order_"));
        assertEquals("¥18000.0", text(detail, R.id.tvCost));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.llCoupon)).getChildCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llGetPoint).getVisibility());

        // "get point" writes a review for the order; back with it the order is at its last step
        detail.findViewById(R.id.flGetPoint).performClick();
        CommentActivity comment = nextActivity(detail, CommentActivity.class);
        comment.findViewById(R.id.totalStar).findViewById(R.id.star_5).performClick();
        comment.findViewById(R.id.tvTitleRight).performClick();
        awaitReplies();
        assertTrue(comment.isFinishing());
        Intent commentIntent = comment.getIntent();
        // The comment screen's result code is delivered to the detail by hand, with no data.
        shadowOf(detail).receiveResult(commentIntent, shadowOf(comment).getResultCode(), null);
        assertEquals(View.GONE, detail.findViewById(R.id.llGetPoint).getVisibility());
        ViewGroup steps = detail.findViewById(R.id.llOrderStatus);
        // The third status step's title turns 0xff7ebbfd, marking the order's last step as
        // reached.
        assertEquals(0xff7ebbfd, ((TextView) steps.getChildAt(2).findViewById(R.id.tvTitle)).getCurrentTextColor());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // the server moved the order on: a second review of it is refused, the form stays
        CommentActivity twice = open(CommentActivity.class, commentIntent);
        twice.findViewById(R.id.totalStar).findViewById(R.id.star_2).performClick();
        twice.findViewById(R.id.tvTitleRight).performClick();
        awaitReplies();
        assertEquals("该订单现在不能评价", ShadowToast.getTextOfLatestToast());
        assertFalse(twice.isFinishing());

        // opened after placing the order, not from the order list: back closes it and opens the main screen
        detail.findViewById(R.id.ivTitleLeft).performClick();
        assertTrue(detail.isFinishing());
        // Because the detail was opened after placing the order rather than from the list, back
        // starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
