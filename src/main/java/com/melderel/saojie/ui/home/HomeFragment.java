/*
 * Builds the home screen: a title bar with the stored city, a five-page trading-area carousel and
 * a three-page hot-coupon carousel, each with its own dot row. onCreateView injects the views,
 * builds both pagers with empty slots, then requests trading areas and hot coupons for the stored
 * city id. TradingAreaCallback and HotCouponCallback fill the shared lists and call
 * bindTradingAreas or bindHotCoupons. The two status fields track each request, and a failed one
 * is sent again when the fragment becomes visible or resumes. The page listeners, click listeners
 * and callbacks read and write the package-private fields directly.
 */
package com.melderel.saojie.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.lib.net.ApiClient;
import com.base.lib.util.InputMethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.SaoJieApplication;
import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.CityData;
import com.melderel.saojie.entity.GuideData;
import com.melderel.saojie.entity.HotCouponListEntity;
import com.melderel.saojie.entity.TradingAreaListEntity;
import com.melderel.saojie.ui.DefaultFragment;
import com.melderel.saojie.ui.custom.CommonTitle;
import com.melderel.saojie.ui.custom.RoundFrameWhite;
import com.melderel.saojie.ui.mine.MobileWebPageActivity;
import com.melderel.saojie.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the hot-shop image and the six guide text views; onClick
 * tells them apart by view id.
 */
public class HomeFragment extends DefaultFragment implements View.OnClickListener {

    @ViewInject(R.id.ctTitleBar)
    private CommonTitle titleBar;

    @ViewInject(R.id.tvCityName)
    private TextView cityNameView;
    /**
     * Package-private because ShopPagerChangeListener reads it to snap back from the edge pages.
     */
    @ViewInject(R.id.viewPager)
    ViewPager shopPager;
    @ViewInject(R.id.indicator)
    private ViewGroup indicatorContainer;
    /**
     * One dot per shop page, created in setupShopPager; the first and last dots are invisible.
     */
    ImageView[] shopIndicators;

    /**
     * Package-private for CouponPagerChangeListener, which snaps selection back from the last
     * page.
     */
    @ViewInject(R.id.vpHotCoupon)
    ViewPager couponPager;
    @ViewInject(R.id.llHotCouponIndication)
    private ViewGroup couponIndicatorContainer;
    /**
     * One dot per coupon page, styled by its distance from the current page; the last dot is
     * invisible.
     */
    ImageView[] couponIndicators;

    @ViewInject(R.id.ivHotShop)
    private ImageView hotShopImage;

    @ViewInject(R.id.tvHomeIntro)
    private TextView introView;
    @ViewInject(R.id.tvHomeStrategy)
    private TextView strategyView;
    @ViewInject(R.id.tvHomeLocation)
    private TextView locationView;
    @ViewInject(R.id.tvHomeHotSingleGoods)
    private TextView hotSingleGoodsView;
    @ViewInject(R.id.tvHomeQiang)
    private TextView qiangView;
    @ViewInject(R.id.tvHomeSuggest)
    private TextView suggestView;

    /**
     * Page views handed to the shop pager's adapter; the same list is cleared and refilled on each
     * setup.
     */
    private ArrayList<View> shopPageViews = new ArrayList<View>();

    /**
     * Slot views for the five shop pages, filled by inflateShopItems and written by
     * bindTradingAreas; the array size must match the loop count of both methods.
     */
    private ImageView[] areaImages = new ImageView[5];
    private TextView[] areaNames = new TextView[5];
    private TextView[] areaCounts = new TextView[5];

    private ArrayList<View> couponPageViews = new ArrayList<View>();

    /**
     * The same slot arrays for the three coupon pages, with size 3 matching inflateCouponItems and
     * bindHotCoupons.
     */
    private ImageView[] couponImages = new ImageView[3];
    private TextView[] couponNames = new TextView[3];
    private TextView[] couponCounts = new TextView[3];

    // 0 = not requested, 1 = requesting, 2 = failed, 3 = loaded
    int tradingAreaStatus = 0;
    int couponStatus = 0;
    /**
     * Filled by TradingAreaCallback and read by TradingAreaClickListener, which maps a slot index
     * to an entry.
     */
    List<TradingAreaListEntity.TradingAreaData> tradingAreas = new ArrayList<TradingAreaListEntity.TradingAreaData>();
    /**
     * Filled by HotCouponCallback and read by HotCouponClickListener in the same way.
     */
    List<HotCouponListEntity.HotCouponData> hotCoupons = new ArrayList<HotCouponListEntity.HotCouponData>();

    /**
     * Must run after view injection. It also builds both pagers, so every slot view exists before
     * a callback can bind data.
     */
    private void initTitleBar() {
        titleBar.setRightIconImageResource(R.drawable.top_title_qrcode_states);
        // A fully transparent ARGB colour, so the layout behind shows through the title bar.
        titleBar.setBackgroundColor(Color.parseColor("#00000000"));
        titleBar.initStyle();

        updateCityName();
        setupShopPager();
        setupCouponPager();
    }

    /**
     * Looks up the stored city id in the local database. If the city is found, its name goes into
     * the city label and into the title's left text, with a location icon beside it. Otherwise the
     * title shows only the location icon and hides its left text.
     */
    private void updateCityName() {
        CityData city = DatabaseManager.getInstance().getCity(UserPrefs.getCityId());
        if (city != null) {
            cityNameView.setText(city.getCityName());
            titleBar.getLeftTextView();
            titleBar.getLeftTextView().setVisibility(View.VISIBLE);
            titleBar.hideLeftIcon();
            titleBar.getLeftTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_title_location_states, 0, 0, 0);
            titleBar.getLeftTextView().setCompoundDrawablePadding(InputMethodUtils.dpToPx(getActivity(), 5));
            titleBar.getLeftTextView().setText(city.getCityName());
        } else {
            titleBar.setLeftIconImageResource(R.drawable.top_title_location_states);
            titleBar.getLeftTextView().setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        // Left and right title actions go to HomeTitleBarListener; the remaining views go to
        // onClick.
        titleBar.setOnTitleItemClickListener(new HomeTitleBarListener(this));

        hotShopImage.setOnClickListener(this);
        introView.setOnClickListener(this);
        strategyView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        hotSingleGoodsView.setOnClickListener(this);
        qiangView.setOnClickListener(this);
        suggestView.setOnClickListener(this);
    }

    private void setupShopPager() {
        // The pages must exist before the adapter is set and before the dot count is taken from
        // their number.
        inflateShopItems();

        // A limit of 5 keeps all five pages attached, so no page is destroyed and re-added while
        // scrolling.
        shopPager.setOffscreenPageLimit(5);
        shopPager.setPageMargin(InputMethodUtils.dpToPx(getActivity(), 5));
        shopPager.setAdapter(new ViewListPagerAdapter(this, shopPageViews));
        // Starts on page 1 because page 0 is an edge page. The listener is attached afterwards, so
        // the dots for this start position are set by hand below.
        shopPager.setCurrentItem(1);
        shopPager.setOnPageChangeListener(new ShopPagerChangeListener(this));
        shopPager.setClipToPadding(false);
        // The padding on each side is (W - 26dp) / 3 + 13dp, which leaves (W - 26dp) / 3 for the
        // centre page; with clipToPadding off, the neighbouring pages show inside the padding. For
        // a 1080 px screen where dpToPx gives 78 for 26 and 39 for 13, the padding is 334 + 39 =
        // 373 px and the centre page is 334 px wide.
        int pagePadding = (InputMethodUtils.getScreenWidth(getActivity()) - InputMethodUtils.dpToPx(getActivity(), 26)) / 3 + InputMethodUtils.dpToPx(getActivity(), 13);
        shopPager.setPadding(pagePadding, 0, pagePadding, 0);

        shopIndicators = new ImageView[shopPageViews.size()];
        indicatorContainer.removeAllViews();
        for (int i = 0; i < shopIndicators.length; i++) {
            ImageView cursor = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = InputMethodUtils.dpToPx(getActivity(), 8);
            params.gravity = Gravity.CENTER_VERTICAL;
            cursor.setLayoutParams(params);
            shopIndicators[i] = cursor;
            // Dot 1 matches the start page set above.
            if (i == 1) {
                shopIndicators[i].setBackgroundResource(R.drawable.ic_home_indicator_p);
            } else {
                shopIndicators[i].setBackgroundResource(R.drawable.ic_home_indicator_n);
            }
            // The edge pages get hidden dots, so three dots are visible for the five pages.
            if (i == 0 || i == shopIndicators.length - 1) {
                cursor.setVisibility(View.INVISIBLE);
            }

            indicatorContainer.addView(cursor);
        }
    }

    private void inflateShopItems() {
        // Cleared first so a rebuild from refreshData does not add a second set of five pages.
        shopPageViews.clear();

        for (int i = 0; i < 5; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.hot_area_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.ivImage);
            TextView areaName = (TextView) view.findViewById(R.id.tvArea);
            TextView shopCount = (TextView) view.findViewById(R.id.tvShopCount);
            View clickView = view.findViewById(R.id.rlClickView);

            RoundFrameWhite rfw = (RoundFrameWhite) view.findViewById(R.id.rfw);
            rfw.setRadius(InputMethodUtils.dpToPx(getActivity(), 8));

            areaImages[i] = image;
            areaNames[i] = areaName;
            areaCounts[i] = shopCount;

            // The tag is the slot index that TradingAreaClickListener compares with
            // tradingAreas.size().
            clickView.setTag(i);
            clickView.setOnClickListener(new TradingAreaClickListener(this));

            shopPageViews.add(view);
        }
    }

    /**
     * Writes up to five entries into the slots in list order. Entries past the fifth are not
     * shown, and slots without an entry are cleared so earlier data does not remain.
     */
    void bindTradingAreas() {
        for (int i = 0; i < 5; i++) {
            if (i < tradingAreas.size()) {
                // _id is shown as the area name; TradingAreaClickListener sends the same _id.
                areaNames[i].setText(tradingAreas.get(i)._id);

                SpannableString ss = new SpannableString(getString(R.string.shop_count, tradingAreas.get(i).count));
                // The last three characters of the formatted count text are drawn at 70% size.
                ss.setSpan(new RelativeSizeSpan(0.7f), ss.length() - 3, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                areaCounts[i].setText(ss);

                ImageLoader.getInstance().displayImage(tradingAreas.get(i).getIcon(), areaImages[i], SaoJieApplication.getInstance().areaImageOptions);
            } else {
                areaNames[i].setText("");
                areaCounts[i].setText("");
                ImageLoader.getInstance().displayImage("", areaImages[i], SaoJieApplication.getInstance().areaImageOptions);
            }
        }
    }

    private void setupCouponPager() {
        inflateCouponItems();

        // A limit of 3 keeps all three coupon pages attached.
        couponPager.setOffscreenPageLimit(3);
        couponPager.setPageMargin(InputMethodUtils.dpToPx(getActivity(), 10));
        couponPager.setAdapter(new ViewListPagerAdapter(this, couponPageViews));
        couponPager.setCurrentItem(0);
        couponPager.setOnPageChangeListener(new CouponPagerChangeListener(this));
        couponPager.setClipToPadding(false);
        // The right padding takes three fifths of the screen width and the left padding only 5dp,
        // so the current page sits at the left with the next page showing beside it. On a 1080 px
        // screen the right padding is 648 px.
        int pagePadding = (InputMethodUtils.getScreenWidth(getActivity()) * 3) / 5;
        couponPager.setPadding(InputMethodUtils.dpToPx(getActivity(), 5), 0, pagePadding, 0);

        couponIndicators = new ImageView[couponPageViews.size()];
        couponIndicatorContainer.removeAllViews();
        for (int i = 0; i < couponIndicators.length; i++) {
            ImageView cursor = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = InputMethodUtils.dpToPx(getActivity(), 3);
            params.gravity = Gravity.CENTER_VERTICAL;
            cursor.setLayoutParams(params);
            couponIndicators[i] = cursor;

            // Read inside the loop. After setCurrentItem(0) it is 0, so dot 0 is big, dot 1 middle
            // and dot 2 small, which is the same rule CouponPagerChangeListener applies.
            int position = couponPager.getCurrentItem();
            if (position == i) {
                couponIndicators[i].setBackgroundResource(R.drawable.ic_home_dot_big);
            } else if (position - 1 == i || position + 1 == i) {
                couponIndicators[i].setBackgroundResource(R.drawable.ic_home_dot_middle);
            } else {
                couponIndicators[i].setBackgroundResource(R.drawable.ic_home_dot_small);
            }
            // CouponPagerChangeListener never leaves the last page selected, so its dot is hidden.
            if (i == couponIndicators.length - 1) {
                cursor.setVisibility(View.INVISIBLE);
            }

            couponIndicatorContainer.addView(cursor);
        }
    }

    private void inflateCouponItems() {
        couponPageViews.clear();

        for (int i = 0; i < 3; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.hot_coupon_item, null);
            ImageView image = (ImageView) view.findViewById(R.id.ivImage);
            TextView areaName = (TextView) view.findViewById(R.id.tvArea);
            TextView shopCount = (TextView) view.findViewById(R.id.tvShopCount);
            View clickView = view.findViewById(R.id.rlClickView);

            RoundFrameWhite rfw = (RoundFrameWhite) view.findViewById(R.id.rfw);
            rfw.setRadius(InputMethodUtils.dpToPx(getActivity(), 10));

            couponImages[i] = image;
            couponNames[i] = areaName;
            couponCounts[i] = shopCount;

            // Slot index that HotCouponClickListener checks against hotCoupons.size().
            clickView.setTag(i);
            clickView.setOnClickListener(new HotCouponClickListener(this));

            couponPageViews.add(view);
        }
    }

    /**
     * Uses the same slot rule as bindTradingAreas, for three coupon slots.
     */
    void bindHotCoupons() {
        for (int i = 0; i < 3; i++) {
            if (i < hotCoupons.size()) {
                couponNames[i].setText(hotCoupons.get(i)._id);

                SpannableString ss = new SpannableString(getString(R.string.coupon_count, hotCoupons.get(i).count));
                ss.setSpan(new RelativeSizeSpan(0.7f), ss.length() - 3, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                couponCounts[i].setText(ss);

                ImageLoader.getInstance().displayImage(hotCoupons.get(i).getIcon(), couponImages[i], SaoJieApplication.getInstance().couponImageOptions);
            } else {
                couponNames[i].setText("");
                couponCounts[i].setText("");
                ImageLoader.getInstance().displayImage("", couponImages[i], SaoJieApplication.getInstance().couponImageOptions);
            }
        }
    }

    private void requestTradingAreas() {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        // The body holds only cityID from UserPrefs. A JSONException is printed and the request is
        // still sent.
        JSONObject jsonObject = new JSONObject(requestParams);
        try {
            jsonObject.put("cityID", UserPrefs.getCityId());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // The status only moves from 0 to 1. When this runs as a retry from 2, the status stays 2
        // until TradingAreaCallback sets 2 or 3.
        if (tradingAreaStatus == 0) {
            tradingAreaStatus = 1;
        }
        ApiClient.sendJsonRequest(getActivity(), "http://service.example:8081/app/cities/getTradingAreaInfo", jsonObject,
                new TradingAreaCallback(this, getActivity(), TradingAreaListEntity.class, false, 0, 0));
    }

    private void requestHotCoupons() {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        JSONObject jsonObject = new JSONObject(requestParams);
        try {
            jsonObject.put("cityID", UserPrefs.getCityId());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // Set to 1 every time, unlike requestTradingAreas; HotCouponCallback later sets 2 or 3.
        couponStatus = 1;
        ApiClient.sendJsonRequest(getActivity(), "http://service.example:8081/app/cities/getCouponsInfo", jsonObject,
                new HotCouponCallback(this, getActivity(), HotCouponListEntity.class, false, 0, 0));
    }

    public void refreshData() {
        CityData city = DatabaseManager.getInstance().getCity(UserPrefs.getCityId());
        cityNameView.setText(city.getCityName());
        // The lists are cleared before the pagers are rebuilt, so the new empty slots stay blank
        // until the callbacks bind fresh data.
        tradingAreas.clear();
        hotCoupons.clear();
        setupShopPager();
        setupCouponPager();
        updateCityName();

        // Reset to 0 so requestTradingAreas moves the status to 1 again.
        tradingAreaStatus = 0;
        couponStatus = 0;
        requestTradingAreas();
        requestHotCoupons();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Injection fills the @ViewInject fields and must come before any code below that uses
        // them.
        ViewUtils.inject(this, view);

        initTitleBar();

        bindClickListeners();

        // Both requests are sent on every view creation, whatever the status fields hold.
        requestTradingAreas();
        requestHotCoupons();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only status 2 triggers a resend; a request that is pending (1) or done (3) is left
        // alone.
        if (isVisibleToUser) {
            // Retry requests that failed earlier.
            if (tradingAreaStatus == 2) {
                requestTradingAreas();
            }
            if (couponStatus == 2) {
                requestHotCoupons();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Same retry rule as setUserVisibleHint, so a failed load is retried each time the
        // fragment resumes.
        if (tradingAreaStatus == 2) {
            requestTradingAreas();
        }
        if (couponStatus == 2) {
            requestHotCoupons();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivHotShop:
                // Uses request code 16; onActivityResult only passes results on to the superclass.
                startActivityForResult(new Intent(getActivity(), ExcellentShopListActivity.class), 16);
                break;
            case R.id.tvHomeIntro:
            case R.id.tvHomeStrategy:
            case R.id.tvHomeLocation:
            case R.id.tvHomeHotSingleGoods:
            case R.id.tvHomeQiang:
            case R.id.tvHomeSuggest:
                // The visible label is the lookup key: the guide whose title equals this text
                // supplies the URL. Nothing opens when no guide matches.
                String title = (String) ((TextView) v).getText();
                GuideData guide = DatabaseManager.getInstance().getGuideByTitle(title);
                if (guide != null) {
                    MobileWebPageActivity.start(getActivity(), title, guide.url);
                }
                break;
        }
    }

}
