/*
 * Holds a list of entries that each wrap one ShopData under the shop field.
 */
package com.melderel.saojie.entity;

import java.util.List;

public class HotShopListEntity extends BaseEntity
{
	public List<HotShopData> data;
	
	public class HotShopData 
	{
		public ShopData shop;
	}
}
