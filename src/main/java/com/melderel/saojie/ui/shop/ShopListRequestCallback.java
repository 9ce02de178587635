/*
 * Handles the reply to one loadShopList request and feeds it back into ShopBottomFragment. On
 * success it drops the fragment's own shop from the results, replaces the list chosen by
 * requestType and counts the request. On error it shows the message as a toast and still counts
 * the request. When the fragment's requestCount reaches 4, the bottom pages are rebuilt. In either
 * case, the host activity's loading indicator is hidden.
 */
package com.melderel.saojie.ui.shop;

import android.content.Context;
import android.view.View;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.entity.ShopListEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.util.ToastUtils;

class ShopListRequestCallback extends RequestCallback {
	final ShopBottomFragment outer;
	/**
	 * Set by loadShopList: 1 recommended shops, 2 nearby shops, 3 recommended coupons, 4 nearby
	 * coupons.
	 */
	private final int requestType;

	ShopListRequestCallback(ShopBottomFragment outer,
			Context context, Class entityClass, boolean showOnStart, int loadingType, int messageId, int requestType) {
		super(context, entityClass, showOnStart, loadingType, messageId);
		this.outer = outer;
		this.requestType = requestType;
	}

	@Override
	public boolean onError(int errorCode, String message) {
		ToastUtils.showToast(message);
		// Failures are counted too, so one failed request still lets the other three results be
		// shown.
		outer.requestCount++;
		if (outer.requestCount >= 4) { // 4个请求都完成到显示列表
			outer.switchTab.setVisibility(View.VISIBLE);
			outer.refreshBottomViews();
			outer.buildSuggestView();
			outer.buildCouponView();
		}
		if (outer.getActivity() != null && outer.getActivity() instanceof LoadingActivity)
			((LoadingActivity) outer.getActivity()).hideLoading();
		return false;
	}

	@Override
	public boolean onSuccess(ApiResponse response) {
		ShopListEntity entity = (ShopListEntity) response;
		// 移除当前店铺
		for (ShopData shopData : entity.data.data) {
			if (shopData.get_id().equals(outer.shopData.get_id())) {
				entity.data.data.remove(shopData);
				break;
			}
		}
		// A requestType outside 1 to 4 changes no list and is not counted.
		if (requestType == 1) {
			outer.suggestShops.clear();
			outer.suggestShops.addAll(entity.data.data);
			outer.requestCount++;
		} else if (requestType == 2) {
			outer.nearbyShops.clear();
			outer.nearbyShops.addAll(entity.data.data);
			outer.requestCount++;
		} else if (requestType == 3) {
			outer.suggestCoupons.clear();
			outer.suggestCoupons.addAll(entity.data.data);
			outer.requestCount++;
		} else if (requestType == 4) {
			outer.nearbyCoupons.clear();
			outer.nearbyCoupons.addAll(entity.data.data);
			outer.requestCount++;
		}
		// Example: with four requests replying in any order, the fourth reply brings the count to
		// 4 and builds the pages, while the first three only store their lists.
		if (outer.requestCount >= 4) { // 4个请求都完成到显示列表
			outer.switchTab.setVisibility(View.VISIBLE);
			outer.refreshBottomViews();
			outer.buildSuggestView();
			outer.buildCouponView();
		}
		if (outer.getActivity() != null && outer.getActivity() instanceof LoadingActivity)
			((LoadingActivity) outer.getActivity()).hideLoading();
		return false;
	}
}
