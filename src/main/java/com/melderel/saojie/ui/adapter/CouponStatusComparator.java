/*
 * Orders coupons by status, highest first. bindCoupons sorts with it so that valid coupons come
 * first.
 */
package com.melderel.saojie.ui.adapter;

import com.melderel.saojie.entity.CouponData;

import java.util.Comparator;

class CouponStatusComparator implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		CouponData coupon1 = (CouponData) arg0;
		CouponData coupon2 = (CouponData) arg1;
		return compareByStatus(coupon1, coupon2);
	}
	
	/**
	 * Returns -1 when the first status is larger, 0 when the two are equal and 1 otherwise; e.g. 1
	 * against 0 gives -1.
	 */
	public int compareByStatus(CouponData coupon1, CouponData coupon2) {
		if (coupon1.status > coupon2.status) {
			return -1;
		} else if (coupon1.status == coupon2.status) {
			return 0;
		} else {
			return 1;
		}
	}

}
