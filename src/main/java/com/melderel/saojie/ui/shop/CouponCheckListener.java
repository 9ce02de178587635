/*
 * Adds a clicked coupon to CouponUseActivity's shared selectedCoupons list, or removes it if it is
 * already there. It then redraws the check icon it was given and asks the activity to refresh its
 * selected count. The clicked view's tag must hold that row's CouponData.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;
import android.widget.ImageView;

import com.melderel.saojie.R;
import com.melderel.saojie.entity.CouponData;

class CouponCheckListener implements View.OnClickListener {
	final CouponUseActivity activity;
	private final ImageView imageView;
	
	CouponCheckListener(CouponUseActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public void onClick(View v) {
		
		CouponData coupon = (CouponData) v.getTag();
		
		if (activity.selectedCoupons.contains(coupon)) {
			
			activity.selectedCoupons.remove(coupon);
			
		} else {
			
			activity.selectedCoupons.add(coupon);
		}
		
		// Membership is checked again instead of reusing the branch above, so the icon matches the
		// list as it stands after the toggle.
		if (activity.selectedCoupons.contains(coupon)) {
			
			imageView.setImageResource(R.drawable.ic_image_selected);
			
		} else {
			
			imageView.setImageResource(R.drawable.ic_image_unselected);
		}
		
		activity.updateSelectedCount();
	}
}
