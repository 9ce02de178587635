/*
 * Holds trading areas, each with a count, an id and an icon path; getIcon returns paths beginning
 * with http as they are, prefixes the server base to other non-empty ones, and returns null or
 * empty unchanged.
 */
package com.melderel.saojie.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class TradingAreaListEntity extends BaseEntity
{
	public List<TradingAreaData> data;

	public class TradingAreaData implements Serializable
	{
		public int count;
		public String _id;
		private String icon;

		public String getIcon()
		{
			if (icon != null && icon.startsWith("http"))
				return icon;
			else if (!TextUtils.isEmpty(icon))
				return "http://api.shop.example:8081" + icon;
			return icon;
		}
	}

}
