/*
 * Lets the user pick coupons of one shop and submit them as an order. onCreate reads the shop id,
 * the optional shop and a coupon id from the Intent and draws with what it has. At that point
 * there are no coupons yet, so the list is hidden and the count is zero. It then fetches the shop
 * only when none was passed, and fetches up to 100 of the shop's coupons; the replies go to
 * ShopInfoCallback and CouponListCallback. Rows hand taps to CouponCheckListener, the use button
 * opens a confirm dialog only when something is selected, and submitOrder posts the shop id with
 * the selected ids.
 */
package com.melderel.saojie.ui.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.melderel.saojie.entity.CouponListEntity;
import com.melderel.saojie.entity.OrderEntity;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.entity.ShopEntity;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.CommonTitle;
import com.melderel.saojie.ui.custom.WarningDialog;
import com.melderel.saojie.util.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_coupon_use)
public class CouponUseActivity extends LoadingActivity implements View.OnClickListener {
    @ViewInject(R.id.ctTitleBar)
    private CommonTitle titleBar;
    @ViewInject(R.id.ivShopCover)
    private ImageView shopCover;
    @ViewInject(R.id.tvShopNameEn)
    private TextView shopNameEn;
    @ViewInject(R.id.tvShopNameCn)
    private TextView shopNameCn;
    @ViewInject(R.id.llCoupon)
    private LinearLayout couponContainer;
    @ViewInject(R.id.flUse)
    private View useButton;
    @ViewInject(R.id.tvUse)
    private TextView useText;

    /**
     * The shop whose coupons are listed and ordered, taken from the Intent's "id" extra.
     */
    private String shopId;
    String couponId;

    ShopData shop;
    /**
     * Every coupon of the shop, drawn in this order; empty until the list request is answered.
     */
    List<CouponData> allCoupons = new ArrayList<CouponData>();
    /**
     * The coupons the user has ticked; membership is tested with contains, so it depends on
     * CouponData equality.
     */
    List<CouponData> selectedCoupons = new ArrayList<CouponData>();

    /**
     * Page 0 with count 100, so at most 100 coupons are fetched and no later page is requested.
     */
    private void requestCoupons(boolean showLoading) {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject request = new JSONObject(map);
        try {
            request.put("shopID", shopId);
            request.put("page", 0);
            request.put("count", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "http://api.example:8081/app/coupons/getCouponList/";
        ApiClient.sendJsonRequest(CouponUseActivity.this, url, request,
                new CouponListCallback(CouponUseActivity.this, CouponUseActivity.this,
                        CouponListEntity.class, showLoading, 1, 0));
    }

    /**
     * Only called when the Intent had no shop; the reply goes to ShopInfoCallback.
     */
    private void requestShop(boolean showLoading) {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject request = new JSONObject(map);
        try {
            request.put("shopID", shopId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "http://api.example:8081/app/shop/getBasicInfo/";
        ApiClient.sendJsonRequest(CouponUseActivity.this, url, request, new ShopInfoCallback(
                CouponUseActivity.this, CouponUseActivity.this, ShopEntity.class, showLoading,
                0, 0));
    }

    private void initTitleBar() {
        titleBar.showLeftIcon();
        titleBar.setLeftIconImageResource(R.drawable.ic_title_back_circle_n);
        titleBar.setBackgroundColor(Color.parseColor("#00000000"));
        titleBar.applyOverlayStyle();
    }

    /**
     * Works with no shop, in which case both names are hidden. Otherwise each name line is hidden
     * on its own when empty, so a shop with only a Chinese name shows one line.
     */
    final void populateData() {
        if (shop != null) {
            ImageUtils.displayImage(shop.getShopPicture(), shopCover);
        }
        if (shop != null && shop.getName_new() != null) {
            if (TextUtils.isEmpty(shop.getName_new().getName())) {
                shopNameEn.setVisibility(View.GONE);
            } else {
                shopNameEn.setVisibility(View.VISIBLE);
                shopNameEn.setText(shop.getName_new().getName());
            }
            if (TextUtils.isEmpty(shop.getName_new().getZh())) {
                shopNameCn.setVisibility(View.GONE);
            } else {
                shopNameCn.setVisibility(View.VISIBLE);
                shopNameCn.setText(shop.getName_new().getZh());
            }
        } else {
            shopNameEn.setVisibility(View.GONE);
            shopNameCn.setVisibility(View.GONE);
        }
        // Redraws the list and the button label so that both match the current lists.
        showCoupons();
        updateSelectedCount();
    }

    private void bindListeners() {
        titleBar.setOnTitleItemClickListener(new DetailTitleListener(this));
        useButton.setOnClickListener(this);
    }

    /**
     * Rebuilds the list from scratch on each call, so calling it again after a selection change
     * does not duplicate rows.
     */
    final void showCoupons() {
        if (allCoupons.isEmpty()) {
            couponContainer.setVisibility(View.GONE);
        } else {
            couponContainer.setVisibility(View.VISIBLE);
            int size = allCoupons.size();
            couponContainer.removeAllViews();
            for (int i = 0; i < size; i++) {
                CouponData cd = allCoupons.get(i);
                RelativeLayout item = (RelativeLayout) LayoutInflater.from(this).inflate(
                        R.layout.shop_detail_coupon_child, null);
                View clickView = item.findViewById(R.id.flCouponContainer);
                ImageView icon = (ImageView) item.findViewById(R.id.icon);
                // Uses the large icon here; a coupon without an icon gets an empty URL.
                ImageUtils.displayImage(cd.getIcon() == null ? "" : cd.getIcon().getLg(), icon);
                TextView name = (TextView) item.findViewById(R.id.name);
                TextView desc = (TextView) item.findViewById(R.id.desc);
                TextView time = (TextView) item.findViewById(R.id.time);
                ImageView ivSelect = (ImageView) item.findViewById(R.id.ivSelect);
                ivSelect.setVisibility(View.VISIBLE);
                name.setText(cd.getName());
                desc.setText(cd.getDescription() == null ? "" : cd.getDescription().getZh());
                if (cd.getActiveDate() != null) {
                    time.setText(cd.getActiveDate().getFormatTime());
                    time.setVisibility(View.VISIBLE);
                } else {
                    time.setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Rows get 5 dp above and 15 dp on both sides; only the last row also gets 10 dp
                // below.
                params.topMargin = InputMethodUtils.dpToPx(this, 5.0F);
                params.leftMargin = InputMethodUtils.dpToPx(this, 15.0F);
                params.rightMargin = InputMethodUtils.dpToPx(this, 15.0F);
                if (i == size - 1) {
                    params.bottomMargin = InputMethodUtils.dpToPx(this, 10.0F);
                }
                // The tick image depends on whether selectedCoupons contains this coupon.
                if (selectedCoupons.contains(cd)) {
                	ivSelect.setImageResource(R.drawable.ic_image_selected);
                } else {
                	ivSelect.setImageResource(R.drawable.ic_image_unselected);
                }
                // The coupon is stored as the tag of the tappable area, and CouponCheckListener
                // also gets this row's tick image.
                clickView.setTag(cd);
                clickView.setOnClickListener(new CouponCheckListener(this, ivSelect));
                couponContainer.addView(item, params);
            }
        }
    }

    /**
     * The button label carries the number of selected coupons, e.g. 2 after ticking two.
     */
    final void updateSelectedCount() {
        useText.setText(getString(R.string.user_coupon_arg, selectedCoupons.size()));
    }

    /**
     * The dialog's listener, CouponUseListener, is handed this activity.
     */
    private void showConfirmDialog() {
        WarningDialog dialog = new WarningDialog(CouponUseActivity.this,
                1, new CouponUseListener(this));
        dialog.setMessage(getString(R.string.coupon_use_confirm));
        dialog.setLeftText(getString(R.string.btn_yes));
        dialog.setRightText(getString(R.string.btn_cancel));
        dialog.show();
    }

    /**
     * Posts the shop id and the selected coupon ids as a JSON array, so two selected coupons give
     * a two-element couponsIDs array; the reply goes to CouponOrderCallback together with the
     * submit_order string.
     */
    final void submitOrder() {
        String selectedIds = "";
        for (CouponData coupon : selectedCoupons) {
            selectedIds += (coupon.get_id() + ",");
        }
        if (selectedIds.length() > 0) {
            selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
        }
        JSONObject request = new JSONObject();
        try {
            request.put("shopID", shopId);
            JSONArray array = new JSONArray();
            for (CouponData coupon : selectedCoupons) {
                array.put(coupon.get_id());
            }
            request.put("couponsIDs", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "http://api.example:8081/app/orders/orderRequest/";
        ApiClient.sendJsonRequest(CouponUseActivity.this, url, request, new CouponOrderCallback(
                CouponUseActivity.this, CouponUseActivity.this, OrderEntity.class, true,
                1, R.string.submit_order));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flUse:
                // Nothing happens while no coupon is selected.
                if (selectedCoupons.size() > 0) {
                    showConfirmDialog();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.inject(this);
        shopId = getIntent().getStringExtra("id");
        shop = (ShopData) getIntent().getSerializableExtra("shop_data");
        couponId = getIntent().getStringExtra("coupon_id");

        initTitleBar();
        bindListeners();
        populateData();

        // The shop is requested only when the caller did not pass it, while the coupon list is
        // always requested.
        if (shop == null) {
            requestShop(false);
        }
        requestCoupons(true);
    }
}
