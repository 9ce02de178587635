/*
 * Shows one shop's detail screen, built from the ShopData passed in the intent under "shop_data":
 * cover photo, names, overall score, per-aspect ratings, a paged strip of service information with
 * coloured tabs, up to two coupons (or all when expanded) and the first two comments. onCreate
 * injects the views, installs the title bar and the bottom fragment, wires the listener helpers,
 * renders whatever the intent's ShopData already holds, and then sends three JSON requests: basic
 * info, coupons and comments. Their callback classes are built with this activity. The fields left
 * package-visible (shopData, comments, commentCount, viewPager and others) can be reached from
 * those helper classes in the same package. updateShopView redraws the screen from shopData.
 * Inside it, buildServiceTabs must run before buildPageViews, because it fills infoItems, which
 * the pager pages are cut from.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.lib.net.ApiClient;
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
import com.melderel.saojie.entity.ShopEntity;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.adapter.CommentListAdapter;
import com.melderel.saojie.ui.adapter.ViewPagerAdapter;
import com.melderel.saojie.ui.custom.ClickableTextView;
import com.melderel.saojie.ui.custom.CommonTitle;
import com.melderel.saojie.ui.custom.WarningDialog;
import com.melderel.saojie.ui.mine.ReportErrorActivity;
import com.melderel.saojie.util.Analytics;
import com.melderel.saojie.util.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_shop_detail)
public class ShopDetailActivity extends LoadingActivity {
	static final String TAG = ShopDetailActivity.class.getSimpleName();

	@ViewInject(R.id.ctTitleBar)
	private CommonTitle titleBar;
	@ViewInject(R.id.ivShopCover)
	private ImageView coverImage;
	@ViewInject(R.id.tvImageCount)
	private TextView imageCountText;
	@ViewInject(R.id.tvShopNameCn)
	private TextView nameCnText;
	@ViewInject(R.id.tvShopNameEn)
	private TextView nameEnText;
	@ViewInject(R.id.tvShopScore)
	private TextView scoreText;
	/**
	 * R.id.content is also the container that showDetailFragment replaces with ShopBottomFragment.
	 */
	@ViewInject(R.id.content)
	View contentView;
	@ViewInject(R.id.viewPager)
	ViewPager viewPager;
	@ViewInject(R.id.llShopDetailInfo)
	private ViewGroup detailInfoContainer;
	@ViewInject(R.id.llShopService)
	private View serviceView;
	@ViewInject(R.id.flShopTel)
	private View telView;

	@ViewInject(R.id.flShopIntro)
	private View introView;
	@ViewInject(R.id.vDetailInfoDivider)
	private View detailDividerView;
	@ViewInject(R.id.llViewPagerTab)
	private LinearLayout tabContainer;
	@ViewInject(R.id.llCoupon)
	private LinearLayout couponLayout;
	@ViewInject(R.id.tvComment)
	private TextView commentText;
	/**
	 * A new adapter is created on each updateShopView pass that has at least one tab, so it is
	 * replaced rather than updated.
	 */
	private ViewPagerAdapter pagerAdapter;

	/**
	 * Holds one vertical LinearLayout per pager page; buildPageViews clears and refills it.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();
	List<CouponData> coupons = new ArrayList<CouponData>();
	ShopData shopData;
	/**
	 * While false, renderCoupons shows at most two coupons; the footer view flips it and redraws.
	 */
	boolean couponsExpanded = false;
	/**
	 * Total shown in the comment header text; comments holds only the fetched entries, of which at
	 * most two are drawn.
	 */
	int commentCount = 0;
	List<CommentData> comments = new ArrayList<CommentData>();
	@ViewInject(R.id.llCommentContainer)
	private LinearLayout commentContainer;
	ShopBottomFragment detailFragment;
	/**
	 * Indexed by TYPE_* in createInfoItem to colour each row's stripe, and by tab position when
	 * colouring tabs, so the first visible tab always gets the first colour whatever its group is.
	 */
	private static final int[] TAB_COLORS = new int[] { R.color.basic_info,
			R.color.heart_service, R.color.nearby_service, R.color.per };

	/**
	 * These values index TAB_COLORS and are stored in ShopIntroInfo.type, so they must stay within
	 * 0..3.
	 */
	public static int TYPE_BASIC = 0;
	public static int TYPE_HEART = 1;
	public static int TYPE_NEARBY = 2;
	public static int TYPE_TRAFFIC = 3;

	/**
	 * Keyed by tab position 0..n-1 as buildServiceTabs creates the tabs; updateTabSelection walks
	 * it by size.
	 */
	private SparseArray<TextView> tabTextViews = new SparseArray<TextView>(4);

	/**
	 * A flat list in group order (basic, heart, nearby, traffic) that buildPageViews cuts into
	 * pages of three rows.
	 */
	private List<ShopIntroInfo> infoItems = new ArrayList<ShopIntroInfo>();

	/**
	 * Inflates one information row. theme picks the stripe colour, so it must be 0..3. An
	 * iconResId of 0 makes the icon INVISIBLE rather than GONE, so the text stays aligned with
	 * rows that do have icons.
	 */
	private View createInfoItem(int theme, int iconResId, String title,
			String content) {
		View item = LayoutInflater.from(this).inflate(
				R.layout.shop_detail_viewpager_item, null);
		item.findViewById(R.id.vLine).setBackgroundResource(
				TAB_COLORS[theme]);
		ImageView icon = (ImageView) item.findViewById(R.id.icon);
		if (iconResId == 0)
			icon.setVisibility(View.INVISIBLE);
		else
			icon.setImageResource(iconResId);
		((TextView) item.findViewById(R.id.txt)).setText(title);
		((TextView) item.findViewById(R.id.ctContent)).setText(content);
		return item;
	}

	/**
	 * Redraws the coupon section from couponsList. A null or empty list hides the section. For
	 * example, with five coupons, the collapsed view shows two rows and a footer built from
	 * other_coupon with 3; the expanded view shows five rows and a collapse footer. Clicking the
	 * footer toggles the state and calls this method again with the same list.
	 */
	void renderCoupons(final List<CouponData> couponsList) {
		if ((couponsList == null) || (couponsList.isEmpty())) {
			this.couponLayout.setVisibility(View.GONE);
			return;
		}

		int size = 0;
		this.couponLayout.setVisibility(View.VISIBLE);

		// Only the first two coupons are shown until the list is expanded
		if (this.couponsExpanded)
			size = couponsList.size();
		else {
			size = couponsList.size() > 2 ? 2 : couponsList.size();
		}

		// Child 0 is kept as the section header; every later child (old rows and old footer) is
		// removed, so repeated calls do not stack views.
		if (this.couponLayout.getChildCount() > 1) {
			this.couponLayout.removeViews(1, this.couponLayout.getChildCount() - 1);
		}
		int i;
		for (i = 0; i < size; ++i) {
			final CouponData data = couponsList.get(i);

			RelativeLayout couponDataView = (RelativeLayout) LayoutInflater
					.from(this).inflate(R.layout.shop_detail_coupon_child,
					null);

			ImageView icon = (ImageView) couponDataView
					.findViewById(R.id.icon);

			// A coupon with no icon passes an empty URL to ImageUtils.
			ImageUtils.displayImage(data.getIcon() == null ? "" : data.getIcon().getLg(), icon);
			TextView name = (TextView) couponDataView.findViewById(R.id.name);
			TextView desc = (TextView) couponDataView.findViewById(R.id.desc);
			TextView time = (TextView) couponDataView.findViewById(R.id.time);
			View containerLayout = couponDataView
					.findViewById(R.id.flCouponContainer);
			// Each row gets its own listener bound to that row's CouponData.
			containerLayout.setOnClickListener(new CouponClickListener(this, data));
			if (data.getActiveDate() != null) {
				time.setText(data.getActiveDate().getFormatTime());
				time.setVisibility(View.VISIBLE);
			} else {
				time.setVisibility(View.GONE);
			}
			name.setText(data.getName());
			desc.setText(data.getDescription() == null ? "" : data
					.getDescription().getZh());

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = InputMethodUtils.dpToPx(this, 5.0F);
			lp.leftMargin = InputMethodUtils.dpToPx(this, 15.0F);
			lp.rightMargin = InputMethodUtils.dpToPx(this, 15.0F);

			// The extra bottom margin goes only on the last row, and only when there are two
			// coupons or fewer, which means no footer follows it.
			if ((i == size - 1) && (couponsList.size() <= 2)) {
				lp.bottomMargin = InputMethodUtils.dpToPx(this, 10.0F);
			}

			// Index i + 1 places each row after the header at index 0.
			this.couponLayout.addView(couponDataView, i + 1, lp);
		}

		// The footer is appended after the rows and only exists when there are more than two
		// coupons; its text depends on couponsExpanded.
		if (couponsList.size() > 2) {
			View extraView = LayoutInflater.from(this).inflate(
					R.layout.other_coupon, null);
			LinearLayout.LayoutParams extraLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			extraLp.gravity = Gravity.CENTER_HORIZONTAL;
			this.couponLayout.addView(extraView, extraLp);

			TextView tvOtherCoupon = (TextView) extraView
					.findViewById(R.id.tvOtherCoupon);

			if (this.couponsExpanded) {
				tvOtherCoupon.setText(getString(R.string.click_collapse));
				tvOtherCoupon.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ic_arrow_up, 0);
			} else {
				tvOtherCoupon.setText(getString(R.string.other_coupon,
						couponsList.size() - 2));
				tvOtherCoupon.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ic_filter_arraw, 0);
			}

			extraView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Toggling and then redrawing is enough, because renderCoupons begins by
					// removing every child after the header, including this footer.
					ShopDetailActivity.this.couponsExpanded = !ShopDetailActivity.this.couponsExpanded;
					ShopDetailActivity.this.renderCoupons(couponsList);
				}
			});
		}
	}

	/**
	 * Requests the shop's basic info by shopID. The response goes to ShopDetailCallback.
	 */
	private void loadBasicInfo(boolean isNeedProgress) {
		// isNeedProgress only decides whether the loading indicator is shown; the request is sent
		// either way.
		if (isNeedProgress) {
			showLoading(R.string.waiting, false);
		}
		// The JSONObject starts from an empty map, so shopID is its only key; shopData must be
		// non-null here, since get_id is read without a check.
		Map params = new HashMap();
		JSONObject httpParams = new JSONObject(params);
		try {
			// A JSONException is only printed, and the request still goes out.
			httpParams.put("shopID", shopData.get_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The response is parsed as ShopEntity and handled by ShopDetailCallback, which is given
		// this activity.
		ApiClient.sendJsonRequest(
				this,
				"http://server.example:8081/app/shop/getBasicInfo/",
				httpParams, new ShopDetailCallback(this, this, ShopEntity.class,
						false, 0, 0));
	}

	/**
	 * Asks for page 0 with a count of 100, so all coupons up to that number arrive in one
	 * response; renderCoupons later decides how many are shown.
	 */
	private void loadCoupons(boolean isNeedProgress) {
		if (isNeedProgress) {
			showLoading(R.string.waiting, false);
		}
		Map params = new HashMap();
		JSONObject httpParams = new JSONObject(params);
		try {
			httpParams.put("shopID", shopData.get_id());
			httpParams.put("page", 0);
			httpParams.put("count", 100);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ApiClient.sendJsonRequest(
				this,
				"http://server.example:8081/app/coupons/getCouponList/",
				httpParams, new ShopDetailCouponsCallback(this, this, CouponListEntity.class,
						false, 0, 0));
	}

	/**
	 * A count of 2 matches the two comment rows that updateComments draws; commentCount carries
	 * the full total for the header.
	 */
	private void loadComments(boolean isNeedProgress) {
		if (isNeedProgress) {
			showLoading(R.string.waiting, false);
		}
		Map params = new HashMap();
		JSONObject httpParams = new JSONObject(params);
		try {
			httpParams.put("shopID", shopData.get_id());
			httpParams.put("page", 0);
			httpParams.put("count", 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ApiClient.sendJsonRequest(
				this,
				"http://server.example:8081/app/review/getReview",
				httpParams, new CommentListCallback(this, this, CommentListEntity.class,
						false, 0, 0));
	}

	/**
	 * Clears the title items and shows a back icon on a fully transparent bar over the cover. It
	 * also installs the bottom fragment, so it must run after ViewUtils.inject has set the layout
	 * that holds R.id.content.
	 */
	private void initTitleBar() {
		this.titleBar.clearItems();
		this.titleBar.setLeftIconImageResource(R.drawable.ic_title_back_circle_n);
		this.titleBar
				.setBackgroundColor(Color.parseColor("#00000000"));
		this.titleBar.showTitleBar();
		showDetailFragment();
	}

	/**
	 * Each listener helper is given this activity, so its clicks act on this screen's state.
	 */
	private void initListeners() {
		this.titleBar.setOnTitleItemClickListener(new DetailTitleListener(this));
		this.coverImage.setOnClickListener(new AlbumClickListener(this));

		this.viewPager
				.setOnPageChangeListener(new ShopPageChangeListener(this));
		this.commentText.setOnClickListener(new ShopCommentsClickListener(this));
	}

	/**
	 * The dialog title is the confirm_dial text filled with the shop's phone number; the left
	 * button is yes and the right is cancel, and PhoneCallListener handles the choice.
	 */
	private void showCallDialog() {
		WarningDialog dialog = new WarningDialog(this, 1,
				new PhoneCallListener(this));
		dialog.setTitle(getString(R.string.confirm_dial,
				shopData.getPhone()));
		dialog.setLeftText(getString(R.string.btn_yes));
		dialog.setRightText(getString(R.string.btn_cancel));
		dialog.show();
	}

	/**
	 * Redraws every shop-derived view from shopData and returns early, leaving the layout as
	 * inflated, when shopData is null. The phone and intro rows show only when their data is
	 * non-empty.
	 */
	final synchronized void updateShopView() {
		if (this.shopData == null) {
			return;
		}

		if (TextUtils.isEmpty(this.shopData.getPhone()))
			this.telView.setVisibility(View.GONE);
		else {
			this.telView.setVisibility(View.VISIBLE);
		}
		if ((this.shopData.description == null)
				|| (TextUtils.isEmpty(this.shopData.description.zh)))
			this.introView.setVisibility(View.GONE);
		else {
			this.introView.setVisibility(View.VISIBLE);
		}

		// A missing average counts as 0, and a 0 score is made INVISIBLE so that the header keeps
		// its layout.
		float rate = this.shopData.getAvgRate() == null ? 0.0F : this.shopData
				.getAvgRate().getAvg();

		this.scoreText.setText(String.valueOf(rate));
		this.scoreText.setVisibility(rate == 0.0F ? View.INVISIBLE
				: View.VISIBLE);
		if ((this.shopData.getPhotos() == null)
				|| (this.shopData.getPhotos().size() == 0)) {
			this.imageCountText.setVisibility(View.GONE);
		} else {
			this.imageCountText.setVisibility(View.VISIBLE);
			// The counter always starts at the first photo; for example, 4 photos gives "1/4".
			String photos = 1 + "/"
					+ this.shopData.getPhotos().size();
			this.imageCountText.setText(photos);
		}

		// The cover uses Universal Image Loader with the application-wide display options.
		ImageLoader.getInstance()
				.displayImage(this.shopData.getShopPicture(), this.coverImage,
						SaoJieApplication.getInstance().imageOptions);
		// Without a name object, both name lines are hidden; otherwise each line shows only when
		// its own text is non-empty.
		if (this.shopData.getName_new() != null) {
			if (TextUtils.isEmpty(this.shopData.getName_new().getName())) {
				this.nameEnText.setVisibility(View.GONE);
			} else {
				this.nameEnText.setVisibility(View.VISIBLE);
				this.nameEnText.setText(this.shopData.getName_new().getName());
			}
			if (TextUtils.isEmpty(this.shopData.getName_new().getZh()))
				this.nameCnText.setVisibility(View.GONE);
			else {
				this.nameCnText.setVisibility(View.VISIBLE);
				this.nameCnText.setText(this.shopData.getName_new().getZh());
			}
		} else {
			this.nameEnText.setVisibility(View.GONE);
			this.nameCnText.setVisibility(View.GONE);
		}

		updateRatings();

		// buildServiceTabs refills tabContainer and infoItems, which the check below and
		// buildPageViews depend on.
		buildServiceTabs();

		// A tab is added exactly when its group added at least one info item, so an empty tab bar
		// means infoItems is empty too and no pager is built.
		if (this.tabContainer.getChildCount() == 0) {
			this.serviceView.setVisibility(View.GONE);
			this.viewPager.setVisibility(View.GONE);
		} else {
			this.serviceView.setVisibility(View.VISIBLE);
			this.viewPager.setVisibility(View.VISIBLE);
			buildPageViews();

			this.pagerAdapter = new ViewPagerAdapter(this.pageViews);
			this.viewPager.setAdapter(this.pagerAdapter);

			// With clipping off and 80dp of right padding, the next page shows at the right edge
			// of the current one.
			this.viewPager.setClipToPadding(false);
			this.viewPager.setPadding(
					InputMethodUtils.dpToPx(this, 5.0F), 0,
					InputMethodUtils.dpToPx(this, 80.0F), 0);
			// The height fits the rows: each row is 60dp and rows after the first have a 5dp top
			// margin. One item gives 60dp, two give 60+5+60 = 125dp, and three or more give 190dp.
			// The count used is the total number of items, not the number on each page.
			if (this.infoItems.size() == 1) {
				this.viewPager.getLayoutParams().height = InputMethodUtils
						.dpToPx(this, 60.0F);
			} else if (this.infoItems.size() == 2) {
				this.viewPager.getLayoutParams().height = InputMethodUtils
						.dpToPx(this, 125.0F);
			} else {
				this.viewPager.getLayoutParams().height = InputMethodUtils
						.dpToPx(this, 190.0F);
			}
		}
		// Comments are redrawn whether or not the service pager is shown.
		updateComments();
	}

	/**
	 * Each call creates a new ShopBottomFragment that replaces whatever occupies R.id.content.
	 */
	private void showDetailFragment() {
		this.detailFragment = new ShopBottomFragment();

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content, this.detailFragment).commit();
	}

	/**
	 * Builds the per-aspect rating cells. A missing aspect counts as 0, and aspects at 0 get no
	 * cell. For example, product 4.5, environment 0, service 3.0 and cost 0 give two cells, "4.5"
	 * and "3.0". When all four are 0, the row and its divider are hidden.
	 */
	private void updateRatings() {
		float product = this.shopData.getProduct() == null ? 0.0F
				: this.shopData.getProduct().getAvg();
		float environment = this.shopData.getEnvironment() == null ? 0.0F
				: this.shopData.getEnvironment().getAvg();
		float service = this.shopData.getService() == null ? 0.0F
				: this.shopData.getService().getAvg();
		float per = this.shopData.getCost() == null ? 0.0F : this.shopData
				.getCost().getAvg();

		if ((product == 0.0F) && (environment == 0.0F) && (service == 0.0F)
				&& (per == 0.0F)) {
			this.detailInfoContainer.removeAllViews();
			this.detailInfoContainer.setVisibility(View.GONE);
			this.detailDividerView.setVisibility(View.GONE);
		} else {
			this.detailInfoContainer.setVisibility(View.VISIBLE);
			this.detailDividerView.setVisibility(View.VISIBLE);

			String goodsRate = String.valueOf(product);
			String environmentRate = String.valueOf(environment);
			String serviceRate = String.valueOf(service);
			String perRate = String.valueOf(per);

			// infos and tags are parallel lists, so entry i of one always belongs with entry i of
			// the other.
			List infos = new ArrayList();
			List tags = new ArrayList();
			if (product != 0.0F) {
				infos.add(goodsRate);
				tags.add(Integer.valueOf(R.string.product));
			}
			if (environment != 0.0F) {
				infos.add(environmentRate);
				tags.add(Integer.valueOf(R.string.environment));
			}
			if (service != 0.0F) {
				infos.add(serviceRate);
				tags.add(Integer.valueOf(R.string.service));
			}
			if (per != 0.0F) {
				infos.add(perRate);
				tags.add(Integer.valueOf(R.string.per));
			}

			// The old cells are removed first, so each call leaves exactly one cell and one
			// divider per non-zero aspect.
			this.detailInfoContainer.removeAllViews();
			for (int i = 0; i < infos.size(); ++i) {
				View divider;
				View view = LayoutInflater.from(this).inflate(
						R.layout.coupon_detail_info, null);
				TextView tvGoodsInfo = (TextView) view
						.findViewById(R.id.value);
				TextView tvGoodsTag = (TextView) view
						.findViewById(R.id.name);
				tvGoodsInfo.setText((CharSequence) infos.get(i));
				tvGoodsTag.setText(((Integer) tags.get(i)).intValue());

				// A width of 0 with weight 1 splits the row evenly among the cells.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						0, InputMethodUtils.dpToPx(this, 60.0F));
				lp.weight = 1.0F;

				this.detailInfoContainer.addView(view, lp);
				// Each cell, including the last, is followed by a 1px divider inset by 8dp at the
				// top and bottom.
				divider = new View(this);
				LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(
						1, LinearLayout.LayoutParams.MATCH_PARENT);
				dividerLp.topMargin = InputMethodUtils
						.dpToPx(this, 8.0F);
				dividerLp.bottomMargin = InputMethodUtils
						.dpToPx(this, 8.0F);
				divider.setBackgroundResource(R.color.list_divider);
				this.detailInfoContainer.addView(divider, dividerLp);
			}
		}
	}

	/**
	 * Rebuilds infoItems and the tab bar from shopData. Basic rows come first (opening times,
	 * address, brands, shop type, impressions), followed by the hot services, the other services
	 * and the traffic row. The tabs list collects one string resource for each group that produced
	 * at least one row.
	 */
	private void buildServiceTabs() {
		this.tabContainer.removeAllViews();
		this.infoItems.clear();

		List tabs = new ArrayList();

		boolean hasBasicTab = false;
		ShopIntroInfo infoItem;
		if ((this.shopData.getOpenTime() != null)
				&& (this.shopData.getOpenTime().size() > 0)) {
			hasBasicTab = true;

			infoItem = new ShopIntroInfo(this);
			infoItem.type = TYPE_BASIC;
			infoItem.iconResId = R.drawable.ic_shop_service_time;
			infoItem.title = getString(R.string.open_time);

			// Opening times are joined with newlines and no trailing newline, so two entries give
			// two lines.
			String desc = "";
			if (this.shopData.getOpenTime() != null) {
				int openTimes = this.shopData.getOpenTime().size();
				for (int i = 0; i < openTimes; ++i) {
					desc = desc
							+ this.shopData.getOpenTime()
									.get(i).getFormatOpenTime()
							+ (i == openTimes - 1 ? "" : "\n");
				}
			}
			infoItem.content = desc;

			this.infoItems.add(infoItem);
		}
		// Parts are joined as the trading area, then " | ", then the country, city and district,
		// each followed by a space, and then the street text. For example, a trading area "A",
		// city "B" and street "C" give "A | B C"; with only the street text, the result is just
		// that text.
		String address = "";
		if (this.shopData.preAddress != null) {
			if (!(TextUtils.isEmpty(this.shopData.preAddress.tradingArea)))
				address = address + this.shopData.preAddress.tradingArea
						+ " | ";
			if (!(TextUtils.isEmpty(this.shopData.preAddress.country)))
				address = address + this.shopData.preAddress.country + " ";
			if (!(TextUtils.isEmpty(this.shopData.preAddress.city)))
				address = address + this.shopData.preAddress.city + " ";
			if (!(TextUtils.isEmpty(this.shopData.preAddress.district)))
				address = address + this.shopData.preAddress.district + " ";
		}

		if (TextUtils.isEmpty(address))
			address = "";
		if ((this.shopData.realAddress != null)
				&& (!(TextUtils.isEmpty(this.shopData.realAddress.zh)))) {
			if (TextUtils.isEmpty(address)) {
				address = this.shopData.realAddress.zh;
			} else {
				address = address + this.shopData.realAddress.zh;
			}
		}
		if (!(TextUtils.isEmpty(address))) {
			hasBasicTab = true;

			infoItem = new ShopIntroInfo(this);
			infoItem.type = TYPE_BASIC;
			infoItem.iconResId = R.drawable.ic_shop_address;
			infoItem.title = getString(R.string.shop_detail_address);
			infoItem.content = address;

			this.infoItems.add(infoItem);
		}

		if ((this.shopData.getBrands() != null)
				&& (this.shopData.getBrands().size() > 0)) {
			hasBasicTab = true;

			infoItem = new ShopIntroInfo(this);
			infoItem.type = TYPE_BASIC;
			infoItem.iconResId = R.drawable.ic_shop_service_brand;
			infoItem.title = getString(R.string.brand);

			String desc = "";
			if (this.shopData.getBrands() != null) {
				int brands = this.shopData.getBrands().size();
				for (int i = 0; i < brands; ++i) {
					// Brands are joined with single spaces, using each element's string form.
					desc = desc + this.shopData.getBrands().get(i)
							+ (i == brands - 1 ? "" : " ");
				}

			}

			infoItem.content = desc;

			this.infoItems.add(infoItem);
		}

		String formatShopType = this.shopData.getFormatShopType();
		if (!(TextUtils.isEmpty(formatShopType))) {
			hasBasicTab = true;

			infoItem = new ShopIntroInfo(this);
			infoItem.type = TYPE_BASIC;
			infoItem.iconResId = R.drawable.ic_shop_type;
			infoItem.title = getString(R.string.shop_type);
			infoItem.content = formatShopType;

			this.infoItems.add(infoItem);
		}

		if ((this.shopData.getImpress() != null)
				&& (this.shopData.getImpress().size() > 0)) {
			hasBasicTab = true;

			infoItem = new ShopIntroInfo(this);
			infoItem.type = TYPE_BASIC;
			infoItem.iconResId = R.drawable.ic_shop_service_impress;
			infoItem.title = getString(R.string.shop_feel);

			String desc = "";
			if (this.shopData.getImpress() != null) {
				int impresses = this.shopData.getImpress().size();
				for (int i = 0; i < impresses; ++i) {
					desc = desc
							+ this.shopData
									.getImpress().get(i).getImpress()
							+ (i == impresses - 1 ? "" : " ");
				}
			}

			infoItem.content = desc;

			this.infoItems.add(infoItem);
		}

		if (hasBasicTab) {
			tabs.add(Integer.valueOf(R.string.basic_info));
		}

		boolean hasHotServiceTab = false;

		if ((this.shopData.getHotService() != null)
				&& (this.shopData.getHotService().size() > 0)) {
			for (ShopData.ShopServiceData shopService : this.shopData
					.getHotService()) {
				// Only entries with both a title and content become rows; the others are skipped
				// without affecting the tab flag.
				if ((!(TextUtils.isEmpty(shopService.title)))
						&& (!(TextUtils.isEmpty(shopService.content)))) {
					infoItem = new ShopIntroInfo(this);
					infoItem.type = TYPE_HEART;
					infoItem.iconResId = R.drawable.ic_shop_service_other;
					infoItem.title = shopService.title;
					infoItem.content = shopService.content;

					this.infoItems.add(infoItem);
					hasHotServiceTab = true;

					// These overrides run after the item is added but still take effect, because
					// the list holds the same object. "wifi" keeps its title but gets its own
					// icon, while "lang" gets a localized title and icon.
					if (shopService.title.equals("wifi"))
						infoItem.iconResId = R.drawable.ic_shop_service_wifi;
					else if (shopService.title.equals("lang")) {
						infoItem.title = getString(R.string.service_language);
						infoItem.iconResId = R.drawable.ic_shop_service_lang;
					}
				}
			}
		}

		if (hasHotServiceTab) {
			tabs.add(Integer.valueOf(R.string.heart_service));
		}

		boolean hasNearbyServiceTab = false;

		if ((this.shopData.getOtherService() != null)
				&& (this.shopData.getOtherService().size() > 0)) {
			for (ShopData.ShopServiceData shopService : this.shopData
					.getOtherService()) {
				if ((!(TextUtils.isEmpty(shopService.title)))
						&& (!(TextUtils.isEmpty(shopService.content)))) {
					infoItem = new ShopIntroInfo(this);
					infoItem.type = TYPE_NEARBY;
					infoItem.iconResId = R.drawable.ic_shop_service_other;
					infoItem.title = shopService.title;
					infoItem.content = shopService.content;

					this.infoItems.add(infoItem);

					hasNearbyServiceTab = true;

					// A "save" entry gets a localized title and its own icon; other entries keep
					// the server title and the generic icon.
					if (shopService.title.equals("save")) {
						infoItem.title = getString(R.string.service_save);
						infoItem.iconResId = R.drawable.ic_shop_service_jicun;
					}
				}
			}
		}

		if (hasNearbyServiceTab) {
			tabs.add(Integer.valueOf(R.string.nearby_service));
		}

		// The traffic group adds at most one row, with the traffic text as its title and the
		// Chinese text as its content.
		if ((this.shopData.getTraffic() != null)
				&& (!(TextUtils.isEmpty(this.shopData.getTraffic().traffic)))) {
			tabs.add(Integer.valueOf(R.string.traffic));

			infoItem = new ShopIntroInfo(this);
			infoItem.type = TYPE_TRAFFIC;
			infoItem.iconResId = R.drawable.ic_shop_service_traffic;
			infoItem.title = this.shopData.getTraffic().traffic;
			infoItem.content = this.shopData.getTraffic().zh;

			this.infoItems.add(infoItem);
		}

		// The last tab hides its separator line, and only the first tab starts in its highlight
		// colour. The tag stores the tab's position, which the click handler passes to
		// setCurrentItem as a page index.
		for (int i = 0; i < tabs.size(); ++i) {
			View tabChild = LayoutInflater.from(this).inflate(
					R.layout.shop_viewpager_tab, null);
			TextView tabTxt = (TextView) tabChild.findViewById(R.id.txt);
			View tabLine = tabChild.findViewById(R.id.line);
			if (i == tabs.size() - 1) {
				tabLine.setVisibility(View.INVISIBLE);
			}

			tabTxt.setText(((Integer) tabs.get(i)).intValue());
			tabTxt.setTextColor(getResources().getColor(
					i == 0 ? TAB_COLORS[i]
							: R.color.text_color_gray_100));

			tabTxt.setTag(Integer.valueOf(i));
			tabTxt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ShopDetailActivity.this.viewPager
							.setCurrentItem(((Integer) v.getTag()).intValue());
					ShopDetailActivity.this.updateTabSelection();
				}
			});
			this.tabTextViews.put(i, tabTxt);
			this.tabContainer.addView(tabChild);
		}
	}

	/**
	 * Greys every tab and then highlights the one matching the current page. A page index past the
	 * last tab is clamped; for example, with 3 tabs and page 4 current, tab 2 is highlighted. It
	 * expects at least one tab entry.
	 */
	final void updateTabSelection() {
		for (int i = 0; i < this.tabTextViews.size(); ++i) {
			this.tabTextViews.get(i).setTextColor(getResources().getColor(
					R.color.text_color_gray_100));
		}
		int pagePosition = this.viewPager.getCurrentItem() >= this.tabTextViews.size() ? this.tabTextViews
				.size() - 1
				: this.viewPager.getCurrentItem();

		this.tabTextViews.get(pagePosition).setTextColor(getResources()
				.getColor(TAB_COLORS[pagePosition]));
	}

	/**
	 * Groups infoItems into pages of three rows. The page count is (n - 1) / 3 + 1, so 7 items
	 * give 3 pages holding 3, 3 and 1 rows. An empty list leaves pageViews empty.
	 */
	private void buildPageViews() {
		this.pageViews.clear();
		if (this.infoItems.size() > 0) {
			// Each page holds up to three info items stacked vertically
			LinearLayout[] items = new LinearLayout[(this.infoItems.size() - 1)
					/ 3 + 1];
			ShopIntroInfo infoItem;
			LinearLayout.LayoutParams viewLp;
			for (int i = 0; i < this.infoItems.size(); ++i) {
				int lineIndex = i % 3;
				int pageIndex = i / 3;
				infoItem = this.infoItems.get(i);
				View subItem = createInfoItem(infoItem.type, infoItem.iconResId,
						infoItem.title, infoItem.content);
				ClickableTextView ctContent = (ClickableTextView) subItem
						.findViewById(R.id.ctContent);

				// A new page layout starts at every third item, so items[pageIndex] always exists
				// before rows are added to it.
				if (lineIndex == 0) {
					items[pageIndex] = new LinearLayout(this);
					items[pageIndex].setOrientation(LinearLayout.VERTICAL);
				}

				viewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						InputMethodUtils.dpToPx(this, 60.0F));
				// Only the first row on each page has no top margin; the 5dp gaps make up the
				// heights chosen in updateShopView.
				if (lineIndex % 3 != 0) {
					viewLp.topMargin = InputMethodUtils.dpToPx(this, 5.0F);
				}
				viewLp.leftMargin = InputMethodUtils.dpToPx(this, 10.0F);
				items[pageIndex].addView(subItem, viewLp);

				// Clicking a row's content passes both that view and its info item to
				// ShopIntroClickListener.
				ctContent
						.setOnClickListener(new ShopIntroClickListener(this, ctContent, infoItem));
			}

			for (LinearLayout contentItem : items)
				this.pageViews.add(contentItem);
		}
	}

	/**
	 * Redraws at most two comments and hides the section when there are none. The header shows
	 * commentCount, which can exceed the number of rows drawn. The first two children of the
	 * container are kept, and everything after them is removed before the new rows are added.
	 */
	final void updateComments() {
		if ((this.comments == null) || (this.comments.size() == 0)) {
			this.commentContainer.setVisibility(View.GONE);
			return;
		}

		this.commentText.setText(getString(R.string.online_comment,
				this.commentCount));
		this.commentContainer.setVisibility(View.VISIBLE);

		int commentSize = 0;
		if (this.comments.size() > 2)
			commentSize = 2;
		else {
			commentSize = this.comments.size();
		}

		if (this.commentContainer.getChildCount() > 2) {
			this.commentContainer.removeViews(2, this.commentContainer
					.getChildCount() - 2);
		}
		// A new expand map is made on each redraw, so expanded comment states are not kept across
		// refreshes; only the last row is drawn without a divider.
		SparseBooleanArray expandArray = new SparseBooleanArray();
		for (int i = 0; i < commentSize; ++i) {
			CommentData data = this.comments
					.get(i);
			View commentItemView = CommentListAdapter.bindCommentItem(null, this.commentContainer, data, i != commentSize - 1, i, expandArray);
			this.commentContainer.addView(commentItemView);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views and the content layout come from ViewUtils, so this must precede every method
		// below.
		ViewUtils.inject(this);

		this.shopData = ((ShopData) getIntent()
				.getSerializableExtra("shop_data"));

		// The analytics event is only sent when the intent actually carried a ShopData.
		if (this.shopData != null)
			Analytics.sendEvent("shop", "detail", this.shopData.get_id());

		initTitleBar();
		initListeners();
		// The first render uses only the intent's data, before any response arrives.
		updateShopView();

		// All three requests are sent at once, each asking for the loading indicator.
		loadCoupons(true);
		loadBasicInfo(true);
		loadComments(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 13 is the comment screen started from onViewClick; after it
		// returns, the reviews are fetched again.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case 13:
				loadComments(true);
			}
	}

	/**
	 * Dispatches clicks by view id. Comments open CommentActivity with request code 13, which
	 * onActivityResult uses to reload comments. The error report uses code 15, which is not
	 * handled there. The phone action always goes through the confirmation dialog.
	 */
	public void onViewClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ivBottomIcon1:
			intent = new Intent(this, CommentActivity.class);
			// Both the shop id and the whole ShopData are passed to the comment screen.
			intent.putExtra("shop_id", this.shopData.get_id());
			intent.putExtra("shop_data", this.shopData);
			startActivityForResult(intent, 13);

			break;
		case R.id.ivBottomIcon2:
			if (this.shopData != null) {
				intent = new Intent(this, ReportErrorActivity.class);
				intent.putExtra("error_type", 0);
				intent.putExtra("id", this.shopData.get_id());
				startActivityForResult(intent, 15);
			}
			break;
		case R.id.ivShopIntro:
			if (this.shopData.description != null) {
				intent = new Intent(this, ShopIntroActivity.class);
				intent.putExtra("title", getString(R.string.shop_intro));
				intent.putExtra("content", this.shopData.description.zh);
				startActivity(intent);
			}
			break;
		case R.id.ivShopNavigation:
			// Navigation needs a location list with at least two entries; otherwise the click does
			// nothing.
			if ((this.shopData == null) || (this.shopData.location == null)
					|| (this.shopData.location.size() <= 1)) {
				break;
			}
			intent = new Intent(this, ShopMapActivity.class);
			intent.putExtra("shop_data", this.shopData);
			startActivity(intent);
			break;
		case R.id.ivShopTel:
			showCallDialog();
			break;
		case R.id.ivShopAsk:
			if (this.shopData != null) {
				intent = new Intent(this, AskRoadActivity.class);
				intent.putExtra("shop_data",this.shopData);
				startActivity(intent);
			}
			break;

		}

	}
}
