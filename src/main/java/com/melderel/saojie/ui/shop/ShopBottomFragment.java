/*
 * Shows, below a shop's details, up to two recommended shops, two nearby shops, two recommended
 * coupons and two nearby coupons, fetched by four calls to the shop list endpoint. setShopData
 * stores the shop and starts the four loads if the view already exists; if not, onCreateView
 * starts them. Each reply goes to ShopListRequestCallback, which fills one of the four lists and
 * increments requestCount. Once the count reaches four, refreshBottomViews stacks a shops page and
 * a coupons page in bottomContainer, and SwitchTab with ShopTabChangeListener slides between them.
 * Header and row clicks go to small listener classes that read this fragment's package-private
 * fields.
 */
package com.melderel.saojie.ui.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.lib.net.ApiClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.entity.ShopData.ShopDetailType;
import com.melderel.saojie.entity.ShopListEntity;
import com.melderel.saojie.ui.DefaultFragment;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.adapter.ShopCouponListAdapter;
import com.melderel.saojie.ui.adapter.ShopListAdapter;
import com.melderel.saojie.ui.custom.SwitchTab;
import com.melderel.saojie.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopBottomFragment extends DefaultFragment {
	@ViewInject(R.id.switchtab)
	SwitchTab switchTab;
	@ViewInject(R.id.rlBottomContainer)
	private RelativeLayout bottomContainer;

	/**
	 * Set only by setShopData, from the shop's shopType list. A non-null value means a valid shop
	 * has been stored, and onCreateView checks exactly that before loading.
	 */
	List<ShopDetailType> shopTypes;
	ShopData shopData;
	/**
	 * Counts finished list requests, successful or failed, across all loads.
	 * ShopListRequestCallback rebuilds the pages once the count reaches 4.
	 */
	int requestCount = 0;

	/**
	 * Each list holds one request's results with the current shop removed. The callback clears and
	 * refills the list, and only its first two entries are drawn.
	 */
	List<ShopData> nearbyCoupons = new ArrayList<ShopData>();
	List<ShopData> suggestCoupons = new ArrayList<ShopData>();
	List<ShopData> nearbyShops = new ArrayList<ShopData>();
	List<ShopData> suggestShops = new ArrayList<ShopData>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shop_detail_bottom, container,
				false);
		ViewUtils.inject(this, view);
		// Stays hidden until there are pages to switch between; refreshBottomViews shows it again
		// when any list has entries.
		switchTab.setVisibility(View.GONE);
		if (shopTypes != null) {
			loadShopList(true, 1); // 推荐店铺
			loadShopList(true, 2); // 周边店铺
			loadShopList(true, 3); // 推荐优惠券
			loadShopList(true, 4); // 周边优惠券
		}
		// Marks the views as created, so a later setShopData call can start the loads itself,
		// because switchTab and bottomContainer now exist for the callbacks.
		initialized = true;
		return view;
	}

	private boolean initialized = false;

	/**
	 * Returns without storing anything when the shop is null, has no types, or has fewer than two
	 * location values. For example, a location of size 1 leaves the fields unchanged and starts no
	 * request.
	 */
	public void setShopData(ShopData shopData) {
		if (shopData == null || shopData.shopType == null
				|| shopData.location == null || shopData.location.size() < 2)
			return;
		this.shopTypes = shopData.shopType;
		this.shopData = shopData;
		// If onCreateView has not run yet, only the data is stored here, and onCreateView makes
		// the four requests instead.
		if (getActivity() != null && initialized) {
			loadShopList(true, 1);
			loadShopList(true, 2);
			loadShopList(true, 3);
			loadShopList(true, 4);
		}
	}

	/**
	 * Rebuilds both pages from scratch. Old pages are removed first, so repeated calls do not
	 * stack copies. With all four lists empty, nothing is added and the tab bar stays hidden.
	 * Otherwise the shops page goes in first and the coupons page is added on top of it at full
	 * size but INVISIBLE, so the shops page shows until a tab change slides the coupons page in.
	 */
	final void refreshBottomViews() {
		bottomContainer.removeAllViews();
		if (suggestShops.size() == 0 && nearbyShops.size() == 0
				&& suggestCoupons.size() == 0 && nearbyCoupons.size() == 0) {
			switchTab.setVisibility(View.GONE);
		} else {
			switchTab.setVisibility(View.VISIBLE);
			View suggestView = buildSuggestView();
			bottomContainer.addView(suggestView);
			View couponView = buildCouponView();
			couponView.setVisibility(View.INVISIBLE);
			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			bottomContainer.addView(couponView, params);
			// The listener holds these exact page instances and animates them directly, so each
			// rebuild creates a new listener for the new pages.
			switchTab.setOnTabChangedListener(new ShopTabChangeListener(
					this, suggestView, couponView));
		}
	}

	/**
	 * Inflates the shops page and fills its recommended and nearby sections from suggestShops and
	 * nearbyShops. When a section's list is empty, its divider, header and row container are set
	 * to GONE. The headers open the full lists, and each row opens that shop's details.
	 */
	final View buildSuggestView() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.shop_detail_bottom_shoplist, null);
		LinearLayout llSuggestShops = (LinearLayout) view
				.findViewById(R.id.llBottomShopSuggest);
		TextView tvSuggetShops = (TextView) view
				.findViewById(R.id.tvBottomShopSuggest);
		View divider1 = view.findViewById(R.id.divider1);
		View divider2 = view.findViewById(R.id.divider2);
		tvSuggetShops.setOnClickListener(new SuggestShopTypeClickListener(
				this));
		LinearLayout llNearbyShops = (LinearLayout) view
				.findViewById(R.id.llBottomShopNearby);
		TextView tvNearbyShops = (TextView) view
				.findViewById(R.id.tvBottomShopNearby);
		tvNearbyShops.setOnClickListener(new NearbyShopClickListener(this));

		divider1.setVisibility(suggestShops.size() == 0 ? View.GONE
				: View.VISIBLE);
		tvSuggetShops.setVisibility(suggestShops.size() == 0 ? View.GONE
				: View.VISIBLE);
		llSuggestShops.setVisibility(suggestShops.size() == 0 ? View.GONE
				: View.VISIBLE);
		// Draws at most two rows. For example, 3 results give shownCount 2, 1 result gives 1, and
		// 0 draws nothing.
		int shownCount = suggestShops.size() > 2 ? 2 : suggestShops.size(); // 推荐店铺
		for (int i = 0; i < shownCount; i++) {
			// The fourth argument is true for the first row and false for the second.
			View itemView = ShopListAdapter.bindShopItem(getActivity(), null,
					llSuggestShops, suggestShops.get(i),
					i != 1, false, null);
			// The tag is the row's index in suggestShops; SuggestShopItemClickListener reads it
			// back to pick the shop.
			itemView.setTag(i);
			itemView.setOnClickListener(new SuggestShopItemClickListener(
					this));
			llSuggestShops.addView(itemView);
		}

		divider2.setVisibility(nearbyShops.size() == 0 ? View.GONE
				: View.VISIBLE);
		tvNearbyShops.setVisibility(nearbyShops.size() == 0 ? View.GONE
				: View.VISIBLE);
		llNearbyShops.setVisibility(nearbyShops.size() == 0 ? View.GONE
				: View.VISIBLE);
		shownCount = nearbyShops.size() > 2 ? 2 : nearbyShops.size(); // 周边店铺
		for (int i = 0; i < shownCount; i++) {
			View itemView = ShopListAdapter.bindShopItem(getActivity(), null,
					llNearbyShops, nearbyShops.get(i), i != 1,
					false, null);
			// Same indexing for nearbyShops, read back by NearbyShopItemClickListener.
			itemView.setTag(i);
			itemView.setOnClickListener(new NearbyShopItemClickListener(this));
			llNearbyShops.addView(itemView);
		}
		return view;
	}

	/**
	 * Builds the coupons page the same way as the shops page, from suggestCoupons and
	 * nearbyCoupons, using rows from ShopCouponListAdapter. When both coupon lists are empty, it
	 * returns the empty_coupon layout instead, so the coupons tab shows that placeholder while
	 * shops still appear on the other tab.
	 */
	final View buildCouponView() {
		View view;
		if (nearbyCoupons.isEmpty() && suggestCoupons.isEmpty()) {
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.empty_coupon, null);
			return view;
		}

		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.shop_detail_bottom_shoplist, null);
		LinearLayout llSuggestCoupons = (LinearLayout) view
				.findViewById(R.id.llBottomShopSuggest);
		TextView tvSuggetCoupons = (TextView) view
				.findViewById(R.id.tvBottomShopSuggest);
		View divider1 = view.findViewById(R.id.divider1);
		View divider2 = view.findViewById(R.id.divider2);
		tvSuggetCoupons.setOnClickListener(new SuggestCouponClickListener(
				this));
		LinearLayout llNearbyCoupons = (LinearLayout) view
				.findViewById(R.id.llBottomShopNearby);
		TextView tvNearbyCoupons = (TextView) view
				.findViewById(R.id.tvBottomShopNearby);
		tvNearbyCoupons.setOnClickListener(new NearbyCouponClickListener(this));

		divider1.setVisibility(suggestCoupons.size() == 0 ? View.GONE
				: View.VISIBLE);
		tvSuggetCoupons.setVisibility(suggestCoupons.size() == 0 ? View.GONE
				: View.VISIBLE);
		llSuggestCoupons.setVisibility(suggestCoupons.size() == 0 ? View.GONE
				: View.VISIBLE);
		int shownCount = suggestCoupons.size() > 2 ? 2 : suggestCoupons.size();
		// 推荐优惠券
		for (int i = 0; i < shownCount; i++) {
			View itemView = ShopCouponListAdapter.buildView(getActivity(), null,
					llSuggestCoupons, suggestCoupons.get(i));
			// The row index feeds SuggestCouponItemClickListener's lookup in suggestCoupons.
			itemView.setTag(i);
			itemView.setOnClickListener(new SuggestCouponItemClickListener(
					this));
			llSuggestCoupons.addView(itemView);
		}

		divider2.setVisibility(nearbyCoupons.size() == 0 ? View.GONE
				: View.VISIBLE);
		tvNearbyCoupons.setVisibility(nearbyCoupons.size() == 0 ? View.GONE
				: View.VISIBLE);
		llNearbyCoupons.setVisibility(nearbyCoupons.size() == 0 ? View.GONE
				: View.VISIBLE);
		shownCount = nearbyCoupons.size() > 2 ? 2 : nearbyCoupons.size(); // 周边优惠券
		for (int i = 0; i < shownCount; i++) {
			View itemView = ShopCouponListAdapter.buildView(getActivity(), null,
					llNearbyCoupons, nearbyCoupons.get(i));
			itemView.setTag(i);
			itemView.setOnClickListener(new NearbyCouponItemClickListener(this));
			llNearbyCoupons.addView(itemView);
		}
		return view;
	}

	/**
	 * Builds one JSON request for list type 1 to 4 and sends it. Every type asks for page 0 with
	 * count 3 and sends the city and country saved in the user's preferences. Types 1 and 3 add
	 * the selected shop types, the shop's location and a fixed selectLocation type. Types 2 and 4
	 * add the location and selectSmart "short". onlyCoupons is true only for types 3 and 4. Any
	 * other type sends just the common fields. A JSONException is printed, and the request is
	 * still sent with the fields added so far.
	 */
	private void loadShopList(boolean showLoading, int requestType) {
		Map<String, Object> params = new HashMap<String, Object>();
		JSONObject json = new JSONObject(params);
		try {
			json.put("page", 0);
			json.put("count", 3);
			// Looks up the saved city id in the local database and sends that city's name.
			json.put("city", DatabaseManager.getInstance()
					.getCity(UserPrefs.getCityId()).getCityName());
			json.put("country", UserPrefs.getCountry());

			if (requestType == 1 || requestType == 3) { // 1.推荐店铺 3.推荐优惠券
				// A null or empty type list sends no selectType key at all.
				if (shopTypes != null && shopTypes.size() > 0) { // 选择了特定的类型
					JSONArray shopTypeArray = new JSONArray();
					if (shopTypes != null) {
						for (ShopDetailType shopType : shopTypes) {
							JSONObject type = new JSONObject();
							type.put("mainType", shopType.mainType);
							// A type with no subType list is sent with mainType only.
							if (shopType.subType != null) {
								JSONArray subTypes = new JSONArray();
								for (String subType : shopType.subType) {
									subTypes.put(subType);
								}
								type.put("subType", subTypes);
							}
							shopTypeArray.put(type);
						}
					}
					json.put("selectType", shopTypeArray);
				}

				// Only the first two location values are sent, in their stored order.
				if (shopData != null && shopData.location != null && shopData.location.size() > 1) {
					JSONArray location = new JSONArray();
					location.put(shopData.location.get(0));
					location.put(shopData.location.get(1));
					json.put("location", location);
				}

				JSONObject selectLocation = new JSONObject();
				selectLocation.put("type", "5000");
				json.put("selectLocation", selectLocation);

				json.put("onlyCoupons", requestType == 3);
			} else if (requestType == 2 || requestType == 4) { // 2.附近店铺 4.附近优惠券
				if (shopData != null && shopData.location != null && shopData.location.size() > 1) {
					JSONArray location = new JSONArray();
					location.put(shopData.location.get(0));
					location.put(shopData.location.get(1));
					json.put("location", location);
				}
				json.put("selectSmart", "short");
				json.put("onlyCoupons", requestType == 4);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Every call in this class passes true. The spinner is shown only when the host activity
		// is a LoadingActivity.
		if (showLoading)
			if (getActivity() != null && getActivity() instanceof LoadingActivity)
				((LoadingActivity) getActivity())
						.showLoading(R.string.waiting, false);

		// The callback carries requestType, so each reply lands in its own list. The reply is
		// parsed as ShopListEntity.
		ApiClient
				.sendJsonRequest(
						getActivity(),
						"http://app.example:8081/app/shop/getList/",
						json,
						new ShopListRequestCallback(this, getActivity(),
								ShopListEntity.class, false, 0, 0,
								requestType)
				);
	}
}
