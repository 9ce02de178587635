/*
 * Handles the hot-coupon reply for HomeFragment. On success it replaces hotCoupons, fills the
 * three coupon slots and sets status 3. On error it shows the message and sets status 2, so the
 * fragment retries later.
 */
package com.melderel.saojie.ui.home;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.HotCouponListEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

class HotCouponCallback extends RequestCallback {

    final HomeFragment fragment;

    HotCouponCallback(HomeFragment fragment, Context context, Class entityClass, boolean showOnStart, int loadingType, int messageId) {
        super(context, entityClass, showOnStart, loadingType, messageId);
        this.fragment = fragment;
    }

    @Override
    public boolean onError(int errorCode, String msg) {
        ToastUtils.showToast(msg);
        fragment.couponStatus = 2;
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        // Skipped while the fragment has no activity, because binding uses getString. In that case
        // the status stays as it was.
        if (fragment.getActivity() != null) {
            HotCouponListEntity result = (HotCouponListEntity) response;
            fragment.hotCoupons.clear();
            if (result.data != null) {
                fragment.hotCoupons.addAll(result.data);
            }
            fragment.bindHotCoupons();
            fragment.couponStatus = 3;
        }
        return false;
    }

}
