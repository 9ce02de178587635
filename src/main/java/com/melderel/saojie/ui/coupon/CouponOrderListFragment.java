/*
 * Shows the signed-in user's coupon orders in a pull-to-refresh list, with overlay views for
 * loading, network error, login prompt and empty list. Every request goes through loadOrders,
 * which blocks overlapping calls through requestState and hands the reply to OrderListCallback.
 * The handler, pull and load-more listeners all call back into this fragment's package-private
 * members. Orders reload on creation, on resume and when the fragment is unhidden, showing the
 * loading view only when lastUserId no longer matches.
 */
package com.melderel.saojie.ui.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.lib.net.ApiClient;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.OrderData;
import com.melderel.saojie.entity.OrderListEntity;
import com.melderel.saojie.ui.DefaultFragment;
import com.melderel.saojie.ui.adapter.CouponOrderAdapter;
import com.melderel.saojie.ui.auth.LoginActivity;
import com.melderel.saojie.ui.custom.AutoLoadingMoreListView;
import com.melderel.saojie.ui.home.MainActivity;
import com.melderel.saojie.util.UserPrefs;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CouponOrderListFragment extends DefaultFragment implements View.OnClickListener {
	AutoLoadingMoreListView listView;

	/**
	 * This is the list the adapter was built with, so it must be changed in place and followed by
	 * notifyDataChanged.
	 */
	List<OrderData> orders = new ArrayList<OrderData>();
	int page = 0;
	private String lastUserId = "";
	int totalCount = 0;
	/**
	 * Holds 1 while a request is in flight; loadOrders ignores calls while it has that value.
	 */
	int requestState = 0;
	PtrClassicFrameLayout refreshLayout;
	private CouponOrderAdapter adapter;

	private View loadingView;
	private View networkErrorView;
	private View loginPromptView;
	private View emptyOrderView;

	private View loginButton;
	private View enterShopListButton;

	Handler refreshHandler = new RefreshHandler(this);

	private void setupListeners() {
		listView.setOnLoadingMoreListener(new LoadMoreListener(this));
		enterShopListButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	final void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}

	private void initViews(View v) {
		loadingView = v.findViewById(R.id.flLoading);
		networkErrorView = v.findViewById(R.id.rlNetworkError);
		loginPromptView = v.findViewById(R.id.rlLoginPrompt);
		emptyOrderView = v.findViewById(R.id.rlEmptyOrder);

		loginButton = v.findViewById(R.id.tvLogin);
		enterShopListButton = v.findViewById(R.id.tvEnterShopList);

		listView = (AutoLoadingMoreListView) v.findViewById(R.id.listview);
		adapter = new CouponOrderAdapter(getActivity(), 0, orders);
		listView.setAdapter(adapter);

		// Load-more starts disabled.
		listView.disableLoadMore();

		refreshLayout = (PtrClassicFrameLayout) v.findViewById(R.id.ptrLayout);
		refreshLayout.setPtrHandler(new PtrRefreshListener(this));
		refreshLayout.setLastUpdateTimeRelateObject(this);
	}

	void showLoading(boolean show) {
		loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	void showNetworkError(boolean show) {
		networkErrorView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	void showLoginPrompt(boolean show) {
		loginPromptView.setVisibility(show ? View.VISIBLE : View.GONE);
		refreshLayout.setEnabled(!show);///如果用户未登录，则不能下拉刷新列表。
	}

	void showEmptyOrder(boolean show) {
		emptyOrderView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 请求订单列表，请求进行中时不重复请求
	 */
	void loadOrders(boolean showLoadingView) {
		// Returns early when the fragment is detached, since the request needs an activity
		// context, or when a request is already running.
		if (getActivity() == null ||
				requestState == 1) {
			return;
		}
		requestState = 1;

		JSONObject jsonBody = new JSONObject();
		// Quiet reloads skip the full-screen loading view and keep the current list on screen.
		if (showLoadingView) {
			showLoading(true);
		}

		ApiClient.sendJsonRequest(getActivity(), "http://app.service.example:8081/app/orders/orderResearch/ ",
				jsonBody, new OrderListCallback(this, getActivity(), OrderListEntity.class, false,
						0, 0));
	}

	public void refreshList() {
		refreshLayout.autoRefresh();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_coupon_list, container, false);
		initViews(view);
		setupListeners();

		// All overlays are reset before loading, so a signed-out user sees only the login prompt.
		showLoginPrompt(!UserPrefs.isLoggedIn());
		showNetworkError(false);
		showLoading(false);
		showEmptyOrder(false);

		if (UserPrefs.isLoggedIn()) {
			loadOrders(true);
		}

		// Remembering the user lets later resume or unhide events detect an account switch and
		// reload with the loading view.
		lastUserId = UserPrefs.getUserId();

		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The prompt is refreshed only when the fragment becomes visible, but a changed user
		// triggers a load even while it is hidden.
		if (!hidden) {
			showLoginPrompt(!UserPrefs.isLoggedIn());
		}
		if (UserPrefs.isLoggedIn()) {
			if (!lastUserId.equals(UserPrefs.getUserId())) {
				loadOrders(true);
			} else if (!hidden) {
				loadOrders(false);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Unlike onHiddenChanged, every resume reloads for a signed-in user, showing the loading
		// view only if the user changed.
		showLoginPrompt(!UserPrefs.isLoggedIn());
		if (UserPrefs.isLoggedIn()) {
			if (!lastUserId.equals(UserPrefs.getUserId())) {
				loadOrders(true);
			} else {
				loadOrders(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvLogin:
				startActivity(new Intent(getActivity(), LoginActivity.class));
				break;

			case R.id.tvEnterShopList:
				((MainActivity) getActivity()).selectTab(1);
				break;

			default:
				break;
		}
	}
}
