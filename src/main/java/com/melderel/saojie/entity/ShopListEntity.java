/*
 * Response wrapper holding a list of shops together with the shop types returned with that
 * listing.
 */
package com.melderel.saojie.entity;

import java.util.List;

public class ShopListEntity extends BaseEntity
{
	public ShopListData data;

	public class ShopListData
	{
		public List<ShopData> data;

		public List<ShopTypeData> shopType;
	}
}
