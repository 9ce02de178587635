/*
 * Typed reply whose data is a list of CouponData, alongside the shared flag and message.
 */
package com.melderel.saojie.entity;

import java.util.List;

/**
 * Response wrapper carrying a list of coupons in data.
 */
public class CouponListEntity extends BaseEntity {
	private List<CouponData> data;

	public List<CouponData> getData() {
		return data;
	}
}
