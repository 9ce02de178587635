/*
 * Fills CouponUseActivity's coupon list from the server. On success it replaces allCoupons with
 * the returned list. A coupon whose id equals the activity's couponId moves into selectedCoupons.
 * The first selected coupon is put at the top, then the count and the list are refreshed. Errors
 * only show the message as a toast.
 */
package com.melderel.saojie.ui.shop;

import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.entity.CouponData;
import com.melderel.saojie.entity.CouponListEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.util.ToastUtils;

class CouponListCallback extends RequestCallback {
	final CouponUseActivity activity;
	
    CouponListCallback(CouponUseActivity activity, Context context,
			Class entityClass, boolean showOnStart,
			int loadingType, int messageId) {
		super(context, entityClass, showOnStart, loadingType, messageId);
		this.activity = activity;
	}

	@Override
    public boolean onError(int status, String error) {
        ToastUtils.showToast(error);
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse apiResponse) {
        CouponListEntity couponsEntity = (CouponListEntity) apiResponse;
        
        // A null data list leaves allCoupons, the selection and the display unchanged.
        if (couponsEntity.getData() != null) {
        	
            activity.allCoupons.clear();
            activity.allCoupons.addAll(couponsEntity.getData());
            
            if (activity.couponId != null) {
                
                // The break right after remove matters, because going on with a for-each loop over
                // a standard Java list after removing from it throws
                // ConcurrentModificationException.
                for (CouponData coupon : activity.allCoupons) {
                    if (coupon.get_id().equals(activity.couponId)) {
                        activity.selectedCoupons.add(coupon);
                        activity.allCoupons.remove(coupon);
                        break;
                    }
                }
            }
        	
            // 有则置顶。
            if (activity.selectedCoupons.size() > 0) {
            	// Example: the server returns [A, B, C] and couponId matches B. allCoupons becomes
            	// [A, C], selectedCoupons gets B, and B is put back first to give [B, A, C].
            	// Because selectedCoupons is not cleared here, an earlier first selection would be
            	// inserted instead.
            	activity.allCoupons.add(0, activity.selectedCoupons.get(0));
            }
        	
            activity.updateSelectedCount();
            activity.showCoupons();
        }
        
        return false;
    }
}
