/*
 * Shows one coupon's details: the shop's cover picture, the coupon's name, validity time and
 * description, a use-type icon, two collapsible intro sections, the shop row, up to three of the
 * shop's other coupons and up to two reviews. onCreate reads the shop, the coupon and the coupon
 * list from the Intent and draws everything once from them. It then asks the server for the
 * coupon's info and, when there is a shop, for its reviews; the replies go to CouponDetailCallback
 * and CouponDetailCommentsCallback, each handed this activity. Using the coupon either opens the
 * QR scanner, whose result returns to onActivityResult under request code 10 and leads to
 * CouponUseActivity, or records the use and opens ShopCouponImageActivity with the coupon image.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.lib.net.ApiClient;
import com.base.lib.util.AppLog;
import com.base.lib.util.InputMethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.SaoJieApplication;
import com.melderel.saojie.entity.CommentData;
import com.melderel.saojie.entity.CommentListEntity;
import com.melderel.saojie.entity.CouponData;
import com.melderel.saojie.entity.CouponListEntity;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.net.AppApi;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.adapter.CommentListAdapter;
import com.melderel.saojie.ui.adapter.ShopListAdapter;
import com.melderel.saojie.ui.custom.CommonTitle;
import com.melderel.saojie.ui.custom.WarningDialog;
import com.melderel.saojie.ui.mine.ReportErrorActivity;
import com.melderel.saojie.util.Analytics;
import com.melderel.saojie.util.ImageUtils;
import com.melderel.saojie.zxing.QRCodeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_coupon_detail)
public class CouponDetailActivity extends LoadingActivity {
    @ViewInject(R.id.ctTitleBar)
    CommonTitle titleBar;
    @ViewInject(R.id.svContainer)
    ScrollView scrollContainer;
    @ViewInject(R.id.ivCouponCover)
    private ImageView couponCover;
    @ViewInject(R.id.llShopContainer)
    private LinearLayout shopContainer;
    @ViewInject(R.id.llIntroContainer)
    private LinearLayout introContainer;
    @ViewInject(R.id.llCoupon)
    private LinearLayout couponContainer;
    @ViewInject(R.id.llCommentContainer)
    private LinearLayout commentContainer;
    @ViewInject(R.id.tvComment)
    private TextView commentHeaderView;
    @ViewInject(R.id.tvCouponName)
    private TextView couponNameView;
    @ViewInject(R.id.tvTime)
    private TextView timeView;
    @ViewInject(R.id.tvCouponDesc)
    private TextView couponDescView;
    @ViewInject(R.id.ivUseType)
    private ImageView useTypeIcon;

    /**
     * Created anew by showDetailFragment, which replaces whatever fragment sits in R.id.content.
     */
    ShopBottomFragment detailFragment;
    /**
     * Header view of the second intro section, the usage guide, stored by showIntroSections each
     * time it rebuilds the sections; null until the coupon has content.
     */
    View guideContainer;

    /**
     * Expanded state per intro section, indexed like the sections built in showIntroSections: 0 is
     * the introduction, drawn open at first, and 1 is the usage guide, drawn closed. Every rebuild
     * reads these values, so a section stays open or closed across redraws.
     */
    boolean[] sectionExpanded = new boolean[]{true, false};
    ShopData shop;
    CouponData coupon;
    private String couponId;
    /**
     * When false, showCoupons draws at most three coupons; when true, all of them.
     */
    boolean showAllCoupons = false;
    /**
     * The shop's other coupons: onCreate replaces this with the Intent's list minus the shown
     * coupon, and it is null if the Intent had no list, which showCoupons treats like an empty
     * list.
     */
    List<CouponData> coupons = new ArrayList<CouponData>();
    /**
     * Total review count shown in the header by showComments; comments holds the reviews, of which
     * at most two are drawn.
     */
    int commentCount = 0;
    List<CommentData> comments = new ArrayList<CommentData>();

    /**
     * Replaces the shop row with one built by ShopListAdapter.bindCouponItem, and taps on it go to
     * ShopDetailClickListener; a null shop leaves the container as it was.
     */
    private void showShop(ShopData shop) {
        if (shop != null) {
            View view = ShopListAdapter.bindCouponItem(CouponDetailActivity.this,
                    null, shopContainer, shop, false);
            shopContainer.removeAllViews();
            shopContainer.addView(view);
            view.setOnClickListener(new ShopDetailClickListener(this, shop));
        }
    }

    void showCoupons(List<CouponData> coupons) {
        if (coupons != null && !coupons.isEmpty()) {
            couponContainer.setVisibility(View.VISIBLE);
            // Example: 5 coupons collapsed gives 3 rows and expanded gives 5; 2 coupons gives 2
            // rows either way.
            int size = showAllCoupons ? coupons.size() : (coupons.size() > 3 ? 3 : coupons.size());
            // Child 0 of the container is kept; every coupon row and the trailing expand/collapse
            // row come after it, so removing from index 1 clears the previous drawing before the
            // redraw.
            if (couponContainer.getChildCount() > 1) {
                couponContainer.removeViews(1, couponContainer.getChildCount() - 1);
            }
            for (int i = 0; i < size; i++) {
                CouponData cd = coupons.get(i);
                RelativeLayout item = (RelativeLayout) LayoutInflater.from(this).inflate(
                        R.layout.coupon_detail_coupon_child, null);
                ImageView icon = (ImageView) item.findViewById(R.id.icon);
                // Uses the small icon; a coupon without an icon gets an empty URL.
                ImageUtils.displayImage(cd.getIcon() == null ? "" : cd.getIcon().getSm(), icon);
                TextView name = (TextView) item.findViewById(R.id.name);
                name.setText(cd.getName());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        InputMethodUtils.dpToPx(this, 44.0F));
                // Inserted at i + 1 so the rows follow the kept first child; each row is 44 dp
                // high.
                couponContainer.addView(item, i + 1, params);
                item.setOnClickListener(new CouponItemClickListener(this, cd));
            }
            // The expand/collapse row only exists when there are more than three coupons, and it
            // is appended after the rows. Collapsed, it shows how many are hidden (e.g. 5 coupons
            // shows 2); expanded, it offers to collapse.
            if (coupons.size() > 3) {
                View divider = LayoutInflater.from(this).inflate(R.layout.other_coupon, null);
                TextView tvOther = (TextView) divider.findViewById(R.id.tvOtherCoupon);
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                dividerParams.gravity = Gravity.CENTER_HORIZONTAL;
                couponContainer.addView(divider, dividerParams);
                if (showAllCoupons) {
                    tvOther.setText(getString(R.string.click_collapse));
                    tvOther.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                } else {
                    tvOther.setText(getString(R.string.other_coupon, coupons.size() - 3));
                    tvOther.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_arraw, 0);
                }
                // ExpandCouponsClickListener gets this activity and the same list the rows were
                // drawn from.
                divider.setOnClickListener(new ExpandCouponsClickListener(this, coupons));
            }
        } else {
            // A null or empty list hides the whole coupon section.
            couponContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the coupon id to the coupon-info endpoint, and the reply goes to CouponDetailCallback;
     * the loading indicator is only shown here when asked for.
     */
    private void requestCouponInfo(boolean showLoading) {
        if (showLoading) {
            showLoading(R.string.waiting, false);
        }
        Map<String, String> map = new HashMap<String, String>();
        JSONObject request = new JSONObject(map);
        // A failed put is only printed, and the request is still sent.
        try {
            request.put("couponID", couponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "http://api.example:8081/app/coupons/getCouponInfo/";
        ApiClient.sendJsonRequest(CouponDetailActivity.this,
                url, request, new CouponDetailCallback(CouponDetailActivity.this,
                        CouponDetailActivity.this, CouponListEntity.class, false,
                        0, 0));
    }

    /**
     * Asks for the first page of the shop's reviews, two at a time, which matches the two rows
     * showComments draws. It needs a non-null shop, and onCreate checks for one before calling.
     */
    private void requestComments(boolean showLoading) {
        if (showLoading) {
            showLoading(R.string.waiting, false);
        }
        Map<String, String> map = new HashMap<String, String>();
        JSONObject request = new JSONObject(map);
        try {
            request.put("shopID", shop.get_id());
            request.put("page", 0);
            request.put("count", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "http://api.example:8081/app/review/getReview";
        ApiClient.sendJsonRequest(CouponDetailActivity.this, url, request,
                new CouponDetailCommentsCallback(CouponDetailActivity.this, CouponDetailActivity.this,
                        CommentListEntity.class, false, 0, 0));
    }

    /**
     * Besides styling the title bar as an overlay, this installs the bottom fragment and draws the
     * coupon list, so coupons must already hold the Intent's list when it runs, as onCreate
     * ensures.
     */
    private void initTitleBar() {
        titleBar.showLeftIcon();
        titleBar.setLeftIconImageResource(R.drawable.ic_title_back_circle_n);
        titleBar.setBackgroundColor(Color.parseColor("#00000000"));
        titleBar.applyOverlayStyle();

        showDetailFragment();
        showCoupons(coupons);
    }

    /**
     * Draws the page from shop and coupon, and coupon must be non-null. The cover is the shop's
     * picture, not the coupon's, and it gets an empty URL when there is no shop.
     */
    final void populateData() {
        ImageLoader.getInstance().displayImage(shop == null ? "" : shop.getShopPicture(),
                couponCover, SaoJieApplication.getInstance().coverImageOptions);
        couponNameView.setText(coupon.getName());
        if (coupon.getActiveDate() != null) {
            timeView.setText(coupon.getActiveDate().getFormatTime());
        } else {
            timeView.setText("");
        }
        if (coupon.getDescription() != null) {
            couponDescView.setText(coupon.getDescription().getZh());
        } else {
            couponDescView.setText("");
        }
        // Only the three known genres change the icon; any other value, or no useType, leaves the
        // layout's own image.
        if (coupon.useType != null) {
            // shop scans 出示二维码类型 --> user scans 扫码类型 --> show 出示优惠券
            if ("shopScans".equals(coupon.useType.genre)) {
                useTypeIcon.setImageResource(R.drawable.ic_show_qrcode);
            }
            if ("show".equals(coupon.useType.genre)) {
                useTypeIcon.setImageResource(R.drawable.ic_show_coupon);
            }
            if ("userScans".equals(coupon.useType.genre)) {
                useTypeIcon.setImageResource(R.drawable.ic_shop_scan);
            }
        }
        // show Intro
        showIntroSections();
        showShop(shop);
        showComments();
    }

    /**
     * The title bar, the review header and the use-type icon each get a listener object that is
     * handed this activity.
     */
    private void bindListeners() {
        titleBar.setOnTitleItemClickListener(new DetailTitleListener(this));
        commentHeaderView.setOnClickListener(new CouponCommentClickListener(this));
        useTypeIcon.setOnClickListener(new ShowGuideClickListener(this));
    }

    /**
     * Rebuilds both intro sections only when the coupon has content; otherwise the container keeps
     * what it had. Section 0 shows the introduction and attention texts, and section 1 shows the
     * usage-guide layout picked by the use-type genre.
     */
    private void showIntroSections() {
        if (coupon.getContent() != null) {
            introContainer.removeAllViews();
            // 1 表示用户介绍  --- 2 表示使用方法
            int[] icons = {R.drawable.ic_coupon_detail_intro, R.drawable.ic_coupon_detail_guide};
            int[] texts = {R.string.coupon_intro, R.string.user_method};
            // Missing texts become empty strings, so both text views are always filled.
            String intro = coupon.getContent().getIntroduce() == null ? "" : coupon.getContent().getIntroduce().getZh();
            String attention = coupon.getContent().getAttention() == null ? "" : coupon.getContent().getAttention().getZh();

            for (int i = 0; i < icons.length; i++) {
                View item = LayoutInflater.from(this).inflate(R.layout.coupon_detail_intro, null);
                ImageView icon = (ImageView) item.findViewById(R.id.ivIcon);
                icon.setImageResource(icons[i]);
                TextView title = (TextView) item.findViewById(R.id.tvTitle);
                title.setText(texts[i]);
                LinearLayout llContentContainer = (LinearLayout) item.findViewById(R.id.llContent);
                if (i == 0) {
                    View introItem = LayoutInflater.from(this).inflate(R.layout.coupon_detail_detail_intro, null);
                    TextView introView = (TextView) introItem.findViewById(R.id.tvContentIntro);
                    TextView attentionView = (TextView) introItem.findViewById(R.id.tvAttention);
                    introView.setText(intro);
                    attentionView.setText(attention);
                    llContentContainer.addView(introItem);
                } else if (i == 1) {
                    if (coupon.useType != null) {
                        int layoutResId = 0;

                        // shop scans 出示二维码类型 --> user scans 扫码类型 --> show 出示优惠券
                        if ("shopScans".equals(coupon.useType.genre)) {
                            layoutResId = R.layout.coupon_use_shop_scan;
                        }
                        if ("show".equals(coupon.useType.genre)) {
                            layoutResId = R.layout.coupon_use_user_show;
                        }
                        if ("userScans".equals(coupon.useType.genre)) {
                            layoutResId = R.layout.coupon_use_user_scans;
                        }
                        // An unknown genre leaves the usage section with no content view.
                        if (layoutResId != 0) {
                            View guideItem = LayoutInflater.from(this).inflate(layoutResId, null);
                            llContentContainer.addView(guideItem);
                        }
                    }
                }

                final ImageView ivArraw = (ImageView) item.findViewById(R.id.ivArraw);
                ivArraw.setImageResource(icons[i]);
                final View llContainer = item.findViewById(R.id.llContainer);
                final View divider = item.findViewById(R.id.divider);
                // The header is tagged with its section index, 0 or 1.
                llContainer.setTag(i);
                // The arrow, the content and the divider all follow sectionExpanded, so a redraw
                // keeps each section's state.
                ivArraw.setImageResource(sectionExpanded[i] ? R.drawable.ic_arrow_up : R.drawable.ic_filter_arraw);
                llContentContainer.setVisibility(sectionExpanded[i] ? View.VISIBLE : View.GONE);
                divider.setVisibility(sectionExpanded[i] ? View.VISIBLE : View.GONE);
                if (i == 1) {
                    guideContainer = llContainer;
                }

                // The listener gets the exact views it has to toggle for this section.
                llContainer.setOnClickListener(new IntroSectionClickListener(this, ivArraw, llContentContainer, divider,
                        llContainer));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each section sits 10 dp below the one before it.
                params.topMargin = InputMethodUtils.dpToPx(this, 10.0F);
                introContainer.addView(item, params);
            }
        }
    }

    /**
     * Draws the header count and up to two reviews, or hides the section when the list is null or
     * empty.
     */
    final void showComments() {
        if (comments != null && comments.size() != 0) {
            commentHeaderView.setText(getString(R.string.online_comment, commentCount));
            commentContainer.setVisibility(View.VISIBLE);
            // Example: 3 reviews gives 2 rows, and 1 review gives 1.
            int size = comments.size() > 2 ? 2 : comments.size();
            // The first two children are kept and review rows start at index 2, so the old rows
            // are removed before new ones are added.
            if (commentContainer.getChildCount() > 2) {
                commentContainer.removeViews(2, commentContainer.getChildCount() - 2);
            }
            // A new array each call, so no selection state carries over between redraws.
            SparseBooleanArray selectedPositions = new SparseBooleanArray();
            for (int i = 0; i < size; i++) {
                CommentData cd = comments.get(i);
                // The fourth argument is true for every row except the last: with 2 rows, row 0
                // gets true and row 1 gets false.
                View item = CommentListAdapter.bindCommentItem(null, commentContainer, cd,
                        i != (size - 1), i, selectedPositions);
                commentContainer.addView(item);
            }
        } else {
            commentContainer.setVisibility(View.GONE);
        }
    }

    private void showDetailFragment() {
        detailFragment = new ShopBottomFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content, detailFragment).commit();
    }

    /**
     * Shown when a scanned code does not match this shop; the dialog has a single middle button,
     * and its listener is NoOpDialogListener.
     */
    private void showQrCodeError() {
        WarningDialog dialog = new WarningDialog(CouponDetailActivity.this,
                2, new NoOpDialogListener(this));
        dialog.setMessage(getString(R.string.qrcode_error));
        dialog.setMiddleText(getString(R.string.btn_know));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request code 10 is the scanner started from
        // onViewClick; the other codes started here, 11 and 15, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    if (data != null) {
                        String result = data.getStringExtra("result");
                        AppLog.log("qrcode result", result);
                        // The result must start with the shop-ID prefix, and everything after the
                        // first '?', which ends that prefix, must equal the shop id exactly.
                        // Example: with shop id 42, the prefix followed by 42 passes, while the
                        // prefix followed by 421 shows the error dialog.
                        if (result != null && result.startsWith("saojie://app/shop/returnShopID?") &&
                                result.substring(result.indexOf("?") + 1, result.length()).equals(shop.get_id())) {
                            // Opens the selection page for this shop, passing the shop id, this
                            // coupon's id and the shop itself.
                            Intent intent = new Intent(CouponDetailActivity.this,
                                    CouponUseActivity.class);
                            intent.putExtra("id", shop.get_id());
                            intent.putExtra("coupon_id", couponId);
                            intent.putExtra("shop_data", shop);
                            startActivityForResult(intent, 11);
                        } else {
                            showQrCodeError();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before anything touches a view field.
        ViewUtils.inject(this);
        shop = (ShopData) getIntent().getSerializableExtra("shop_data");
        coupon = (CouponData) getIntent().getSerializableExtra("coupon");
        // The Intent must carry a coupon; its id feeds analytics, the info request and the
        // feedback and use pages.
        couponId = coupon.get_id();
        coupons = (List<CouponData>) getIntent().getSerializableExtra("coupon_list");
        // Removes the first element equal to the shown coupon, so that only the shop's other
        // coupons are listed.
        if (coupons != null) {
            /* 贴心的去掉自己 */
            coupons.remove(coupon);
        }
        if (couponId != null) {
            Analytics.sendEvent("coupon", "detail", couponId);
        }
        // The first drawing uses only the Intent data; the server replies arrive later.
        initTitleBar();
        bindListeners();
        populateData();

        requestCouponInfo(true);
        // The reviews are the shop's: without a shop there are none to ask for.
        if (shop != null) {
            requestComments(true);
        }
    }

    /**
     * Handles the feedback icon and the use button by their view ids.
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ivBottomIcon2: // 反馈
                // Feedback needs a shop, but what it sends is the coupon id, with error type 1.
                if (shop != null) {
                    Intent intent = new Intent(this, ReportErrorActivity.class);
                    intent.putExtra("error_type", 1);
                    intent.putExtra("id", couponId);
                    startActivityForResult(intent, 15);
                }
                break;
            case R.id.tvUseCoupon: // 使用优惠卷
                // When there is no useType, or its genre is unknown, nothing happens.
                if (coupon.useType != null) {
                    if ("userScans".equals(coupon.useType.genre)) {
                        // 扫描二维码
                        Intent scanIntent = new Intent(CouponDetailActivity.this,
                                QRCodeActivity.class);
                        // The scan comes back to onActivityResult under request code 10.
                        startActivityForResult(scanIntent, 10);
                    }
                    if ("show".equals(coupon.useType.genre) || "shopScans".equals(coupon.useType.genre)) {
                        // 出示优惠券
                        AppApi.useCoupon(CouponDetailActivity.this, coupon.get_id());
                        Intent intent = new Intent(this, ShopCouponImageActivity.class);
                        intent.putExtra("content", coupon.useType.image);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

}
