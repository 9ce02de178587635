/*
 * Response wrapper carrying a single coupon in data.
 */
package com.melderel.saojie.entity;

public class CouponEntity extends BaseEntity {
	private CouponData data;

	public CouponData getData() {
		return data;
	}

	public void setData(CouponData data) {
		this.data = data;
	}
	
}
