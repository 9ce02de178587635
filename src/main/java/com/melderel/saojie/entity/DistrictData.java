/*
 * Serializable district with a name, an id and a trading-area list that can be flattened to one
 * ';'-separated string and split back.
 */
package com.melderel.saojie.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DistrictData implements Serializable {
	private String name;
	private String _id;
	private List<String> tradingArea;
	/**
	 * Key names for storing the district's fields elsewhere; nothing in this class reads them.
	 */
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String TRADING_AREA_LIST = "trading_area_list";

	/**
	 * Builds a new list from a ';'-separated string without storing it; null or empty input gives
	 * null, and "A;B" gives [A, B].
	 */
	public List<String> getTradingAreaFromString(String str) {
		List<String> list = null;
		if (TextUtils.isEmpty(str)) {
			list = null;
		} else {
			String[] strs = str.split(";");
			list = new ArrayList<String>();
			for (String s : strs) {
				list.add(s);
			}

		}
		return list;
	}

	public String getName() {
		return name;
	}

	/**
	 * Joins tradingArea with ';' and trims the final separator, so [A, B] becomes "A;B"; a null
	 * list gives an empty string.
	 */
	public String getStringFromeTradingArea() {
		String str = "";
		if (tradingArea != null) {
			for (String i : tradingArea) {
				str += i + ";";
			}
			if (str.endsWith(";")) {
				str = str.substring(0, str.length() - 1);
			}

		}
		return str;
	}

	public List<String> getTradingArea() {
		return tradingArea;
	}

	public String get_id() {
		return _id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTradingArea(List<String> tradingArea) {
		this.tradingArea = tradingArea;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

}
