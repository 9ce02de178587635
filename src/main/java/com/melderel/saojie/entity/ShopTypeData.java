/*
 * Names a main shop type and its subtypes, each subtype carrying a name and an icon string stored
 * as received.
 */
package com.melderel.saojie.entity;

import java.io.Serializable;
import java.util.List;

public class ShopTypeData implements Serializable
{
	public String mainType;
	public List<SubTypeData> subType;

	public class SubTypeData implements Serializable
	{
		public String icon;
		public String name;
	}
}
