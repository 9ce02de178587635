/*
 * Typed reply whose data is a list of OrderData, alongside the shared flag and message.
 */
package com.melderel.saojie.entity;

import java.util.List;

/**
 * Response wrapper carrying a list of orders in data.
 */
public class OrderListEntity extends BaseEntity {
	private List<OrderData> data;

	public List<OrderData> getData() {
		return data;
	}
}
