/*
 * Typed reply adding one ShopData to the shared flag and message.
 */
package com.melderel.saojie.entity;

/**
 * Response wrapper carrying a single shop in data.
 */
public class ShopEntity extends BaseEntity {
	private ShopData data;

	public ShopData getData() {
		return data;
	}
}
