/*
 * Displays one order: its shop, its order id, a status timeline (three steps, or two for a
 * cancelled order), the confirmed cost, and up to three coupons with an expand toggle. An order
 * passed in the intent is drawn at once, and the detail is always requested again in onCreate. The
 * callback, handler and listener classes receive this activity and work on its package-private
 * fields. orderStatusStep decides which sections show and how far the timeline is highlighted; a
 * return from the comment screen moves it to 3.
 */
package com.melderel.saojie.ui.coupon;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.lib.net.ApiClient;
import com.base.lib.util.InputMethodUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.CouponData;
import com.melderel.saojie.entity.OrderData;
import com.melderel.saojie.entity.OrderListEntity;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.CommonTitle;
import com.melderel.saojie.ui.custom.WarningDialog;
import com.melderel.saojie.ui.home.MainActivity;
import com.melderel.saojie.ui.shop.CommentActivity;
import com.melderel.saojie.ui.shop.ShopBottomFragment;
import com.melderel.saojie.ui.shop.ShopDetailActivity;
import com.melderel.saojie.util.DateUtils;
import com.melderel.saojie.util.DialogConstants;
import com.melderel.saojie.util.ImageUtils;
import com.melderel.saojie.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_order_detail)
public class OrderDetailActivity extends LoadingActivity implements View.OnClickListener {
	private String orderId;
	OrderData order;
	ShopData shop;//商户基本信息

	@ViewInject(R.id.ctTitleBar)
	private CommonTitle titleBar;

	@ViewInject(R.id.llOrderStatus)
	private LinearLayout statusContainer;

	@ViewInject(R.id.llCoupon)
	private LinearLayout couponContainer;

	@ViewInject(R.id.llShopName)
	private LinearLayout shopNameLayout;

	@ViewInject(R.id.tvShopName)
	private TextView shopNameView;

	@ViewInject(R.id.tvOrderId)
	private TextView orderIdView;

	@ViewInject(R.id.rlCost)
	private View costLayout;

	@ViewInject(R.id.tvCost)
	private TextView costView;

	@ViewInject(R.id.llGetPoint)
	private View getPointLayout;

	@ViewInject(R.id.flGetPoint)
	private View getPointFrame;

	/**
	 * Placed in the content area by setupTitleAndFragment.
	 */
	ShopBottomFragment shopCouponFragment;

	List<CouponData> coupons = new ArrayList<CouponData>();

	/**
	 * 1:未被商户确认
	 * 2:已被商户确认
	 * 3:交易完成，评价
	 */
	int orderStatusStep = 1;

	/**
	 * When false, showCoupons lists at most three coupons and the toggle offers the rest; when
	 * true, it lists all of them and the toggle offers collapse.
	 */
	boolean couponsExpanded = false;
	/**
	 * Set from the "from_order_list" extra; decides whether finish() opens MainActivity first.
	 */
	private boolean fromOrderList = false;
	Handler handler = new OrderDetailHandler(this);

	/**
	 * 显示订单中的券列表
	 */
	void showCoupons(List<CouponData> coupons) {
		// A null or empty list hides the whole coupon section.
		if(coupons == null || coupons.isEmpty()) {
			couponContainer.setVisibility(View.GONE);
			return;
		}
		couponContainer.setVisibility(View.VISIBLE);

		// When collapsed this is min(size, 3), e.g. 5 coupons show 3 and 2 show 2; when expanded,
		// all 5 show.
		int maxCount = couponsExpanded ? coupons.size() : coupons.size() > 3 ? 3 : coupons.size();
		// The rows are rebuilt on every call, so repeated refreshes don't stack.
		couponContainer.removeAllViews();
		for(int i = 0; i < maxCount; i++) {
			CouponData coupon = coupons.get(i);
			RelativeLayout couponItemView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.coupon_detail_coupon_child, null);

			ImageView iconView = (ImageView) couponItemView.findViewById(R.id.icon);
            // A coupon with no icon gets an empty URL instead of a null one.
            ImageUtils.displayImage(coupon.getIcon() == null ? "" : coupon.getIcon().getSm(), iconView);

			TextView nameView = (TextView) couponItemView.findViewById(R.id.name);
			nameView.setText(coupon.getName());

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, InputMethodUtils.dpToPx(this, 44));
			couponContainer.addView(couponItemView, lp);

			couponItemView.setOnClickListener(new CouponClickListener(this, coupon));
		}

		// The toggle row appears only past three coupons; collapsed with 5, it shows the
		// other-coupon string with 2.
		if(coupons.size() > 3) {
			View otherCouponView = LayoutInflater.from(this).inflate(R.layout.other_coupon, null);
			TextView tvOtherCoupon = (TextView) otherCouponView.findViewById(R.id.tvOtherCoupon);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			couponContainer.addView(otherCouponView, lp);

			if(couponsExpanded) {
				tvOtherCoupon.setText(getString(R.string.click_collapse));
				tvOtherCoupon.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
			} else {
				tvOtherCoupon.setText(getString(R.string.other_coupon, coupons.size() - 3));
				tvOtherCoupon.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arraw, 0);
			}

			// The listener receives the list passed in here, not the activity's coupons field.
			otherCouponView.setOnClickListener(new OtherCouponClickListener(this, coupons));
		}
	}

	private void setupTitleAndFragment() {
		titleBar.setLeftIconImageResource(R.drawable.title_close_s);

		shopCouponFragment = new ShopBottomFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.content, shopCouponFragment).commit();

		// Draws from the intent's order, if any, before the network reply arrives.
		refreshOrderInfo();
	}

	private void setupClickListeners() {
		titleBar.setOnTitleItemClickListener(new OrderTitleClickListener(this));
        //商家确认之后，评价入口
		getPointFrame.setOnClickListener(this);
        //商家确认之后，商家组名点击直接进入商家详情
		shopNameLayout.setOnClickListener(this);
	}

	final void refreshOrderInfo() {
		// A step of 3 is never lowered here. Otherwise a status equal to confirmType sets the
		// cost, in the order's currency, and raises the step to 2.
		if(order != null) {
			if(orderStatusStep != 3) {
				//判断交易状态
				if(order.getOrderStatu().equals(DialogConstants.confirmType)) {
					//商家已确认用户需要支付的price
					costView.setText(PriceFormatter.formatPrice(order.getNowCost(), order.getCurrency()));
					orderStatusStep = 2;
				}
			}
		}

		// The title takes the Chinese name only when it is non-empty, otherwise keeping its
		// current text; the name row uses the formatted name.
		if(shop != null && shop.getName_new() != null) {
			if(!TextUtils.isEmpty(shop.getName_new().getZh())){
				titleBar.setTitle(shop.getName_new().getZh());
			}
			shopNameView.setText(shop.getFormatName());
		} else {
			titleBar.setTitle("");
			shopNameView.setText("");
		}

		// The shop link, cost and comment entry show only at step 2 and are hidden at steps 1 and
		// 3.
		shopNameLayout.setVisibility(orderStatusStep == 2 ? View.VISIBLE : View.GONE);
		orderIdView.setText(getString(R.string.order_id, orderId));

		costLayout.setVisibility(orderStatusStep == 2 ? View.VISIBLE : View.GONE);
		getPointLayout.setVisibility(orderStatusStep == 2 ? View.VISIBLE : View.GONE);

        //展示点菜步骤，未点，已点，已完成
		showOrderStatusSteps();

		// Coupons come from the order itself, not from the coupons field.
		showCoupons(order != null ? order._coupons : null);
	}

	/**
	 * 未点，已点，已完成
	 */
	private void showOrderStatusSteps() {
		int[] icons;
        int[] statusStrings;
		String[] subTitles;

		// time3 is never filled, so the last step never shows a subtitle.
		String time1 = "";
		String time2 = "";
        String time3 = "";
		// A cancelled order draws two steps, request and cancel, each with an HH:mm time. Any
		// other status draws three steps, with the confirm time shown as a date.
		if(order != null && order.getOrderStatu().equals("cancel")) {
			icons = new int[] {
					R.drawable.ic_status_p,
					R.drawable.ic_order_status_cancel };
			statusStrings = new int[] { R.string.order_status_1, R.string.order_list_order_status_5};

			if(order != null) {
				if(order.getRequestTime() != null) {
					time1 = DateUtils.formatTimestamp(order.getRequestTime(), "HH:mm");
				}
				if(order.getCancelTime() != null) {
					time2 = DateUtils.formatTimestamp(order.getCancelTime(), "HH:mm");
				}

			}
		} else {
			icons = new int[] {
					R.drawable.ic_status_p,
					R.drawable.ic_status_2_n,
					R.drawable.ic_status_3_n };
			statusStrings = new int[] { R.string.order_status_1,
					R.string.order_status_2, R.string.order_status_3};

			if(order != null) {
				if(order.getRequestTime() != null) {
					time1 = DateUtils.formatTimestamp(order.getRequestTime(), "HH:mm");
				}
				if(order.getConfirmTime() != null) {
					time2 = DateUtils.formatTimestamp(order.getConfirmTime(), "yyyy/MM/dd");
				}
			}
		}

		subTitles = new String[] { time1, time2, time3 };

		statusContainer.removeAllViews();
		for(int i = 0; i < icons.length; i++) {
			View statusItemView = LayoutInflater.from(this).inflate(R.layout.order_status_item, null);

			ImageView ivIcon = (ImageView) statusItemView.findViewById(R.id.ivIcon);
			View vLineUp = statusItemView.findViewById(R.id.vLineUp);
			View vLineDown = statusItemView.findViewById(R.id.vLineDown);
			TextView tvTitle = (TextView) statusItemView.findViewById(R.id.tvTitle);
			TextView tvSubTitle = (TextView) statusItemView.findViewById(R.id.tvSubTitle);
			View divider = statusItemView.findViewById(R.id.divider);

			// Steps below orderStatusStep use the done icon. At step 2, items 0 and 1 are done and
			// item 2 keeps its own icon.
			ivIcon.setImageResource(i < orderStatusStep ? R.drawable.ic_status_p : icons[i]);
			// A cancelled order highlights only the first title but colors every connector line in
			// the done color.
			if(order != null && order.getOrderStatu().equals("cancel")) {//取消状态
				tvTitle.setTextColor(Color.parseColor(i==0 ? "#7ebbfd" : "#333333"));
				vLineDown.setBackgroundColor(Color.parseColor("#7ebbfd"));
				vLineUp.setBackgroundColor(Color.parseColor("#7ebbfd"));
			} else {
				tvTitle.setTextColor(Color.parseColor(i < orderStatusStep ? "#7ebbfd" : "#cccccc"));
				vLineDown.setBackgroundColor(Color.parseColor(i < orderStatusStep ? "#7ebbfd" : "#cccccc"));
				vLineUp.setBackgroundColor(Color.parseColor(i < orderStatusStep ? "#7ebbfd" : "#cccccc"));
			}

			// The first item drops its upper line, and the last drops its lower line and divider,
			// so the lines join into one track.
			if(i == 0) {
				vLineUp.setVisibility(View.GONE);
				vLineDown.setVisibility(View.VISIBLE);
			} else if(i == icons.length -1) {
				vLineUp.setVisibility(View.VISIBLE);
				vLineDown.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			} else {
				vLineUp.setVisibility(View.VISIBLE);
				vLineDown.setVisibility(View.VISIBLE);
			}

			tvTitle.setText(statusStrings[i]);

			// An empty time hides the subtitle instead of leaving a blank row.
			if(!TextUtils.isEmpty(subTitles[i])) {
				tvSubTitle.setVisibility(View.VISIBLE);
				tvSubTitle.setText(subTitles[i]);
			} else {
				tvSubTitle.setVisibility(View.GONE);
			}

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, InputMethodUtils.dpToPx(this, 70));
			statusContainer.addView(statusItemView, lp);
		}
	}

	final void requestOrderDetail() {
		// orderId comes from the intent's order when one was passed, and from the "order_id" extra
		// otherwise; a put failure is only logged.
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("orderID", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Uses the same endpoint as the order list request; only this body carries orderID.
		ApiClient.sendJsonRequest(this, "http://app.service.example:8081/app/orders/orderResearch/ ", jsonBody,
				new OrderDetailCallback(this, this, OrderListEntity.class, false,
						1, 0));
	}

	final void showConfirmDialog() {
		WarningDialog dlg = new WarningDialog(this, 1, new ConfirmDialogListener(this));
		dlg.setTitle(getString(R.string.shop_confirm_order));
		dlg.setLeftText(getString(R.string.btn_look_detail));
		dlg.setRightText(getString(R.string.btn_know));
		dlg.show();
	}

	@Override
	public void finish() {
		// When the screen was not opened from the order list, MainActivity is started before
		// finishing, so closing returns there.
		if(fromOrderList) {
			super.finish();
		} else {
			startActivity(new Intent(this, MainActivity.class));
			super.finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
				case 13://从评价界面返回
					// A returned comment moves the order to the final step, which hides the cost,
					// shop link and comment entry, and reports RESULT_OK to this activity's own
					// caller.
					orderStatusStep = 3;
					refreshOrderInfo();
					setResult(RESULT_OK);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llShopName:
			{
                //详情
				Intent intent = new Intent(this, ShopDetailActivity.class);
				// Request code 4 has no case in onActivityResult, so the shop screen's result is
				// ignored.
				intent.putExtra("shop_data", shop);
				startActivityForResult(intent, 4);
				break;
			}

			case R.id.flGetPoint:
			{
                //评价
				Intent intent = new Intent(this, CommentActivity.class);
				intent.putExtra("shop_id", shop.get_id());
				intent.putExtra("shop_data", shop);
				intent.putExtra("order_id", orderId);
				// Request code 13 is the one onActivityResult watches for.
				startActivityForResult(intent, 13);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		orderId = getIntent().getStringExtra("order_id");
		fromOrderList = getIntent().getBooleanExtra("from_order_list", false);
		// An order in the intent lets the screen draw immediately and overrides the "order_id"
		// extra.
		order = (OrderData) getIntent().getSerializableExtra("order");

		if(order != null) {
			orderId = order.get_id();

			// The starting step comes from the status: "confirm" gives 2, "review" gives 3, and
			// anything else stays at 1.
			if (order.getOrderStatu().equals("confirm")) {
				orderStatusStep = 2;
			}

			if (order.getOrderStatu().equals("review")) {
				orderStatusStep = 3;
			}
		}

		setupTitleAndFragment();
		setupClickListeners();

		showLoading(R.string.waiting, true);

		requestOrderDetail();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending what=0 messages, so the handler does not act on this activity after it is
		// destroyed.
		handler.removeMessages(0);
	}
}
