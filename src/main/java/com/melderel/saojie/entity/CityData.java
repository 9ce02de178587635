/*
 * City record that can be flattened to strings and read back: the image list is joined into one
 * ';'-separated string and split back out, the header letter is derived from the name on demand,
 * and equality and hashing both follow the city name.
 */
package com.melderel.saojie.entity;

import android.text.TextUtils;

import com.melderel.saojie.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityData implements Serializable {
	public boolean isHotCity;
	public int resId;

	private String city;
	private String header;
	private String _id;
	private String description;
	public List<String> images;
	
	public static final String CITY_NAME = "city_name";
	public static final String ID = "id";
	/**
	 * 城市第一个字母
	 */
	public static final String HEADER = "header";

	public static final String IMAGES = "images";

	/**
	 * Cities with the same non-null name are equal. If either name is null, only the same object is.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (obj instanceof CityData) {
			CityData cityData = (CityData) obj;
			if (city == null || cityData.city == null) {
				return super.equals(obj);
			}

			if (city.equals(cityData.city)) {
				return true;
			}
		}
		
		return super.equals(obj);
	}

	/**
	 * Hashes by city name so that cities equal under equals share a hash, falling back to identity
	 * when the name is null.
	 */
	@Override
	public int hashCode() {
		return city == null ? super.hashCode() : city.hashCode();
	}

	public String getCityName() {
		return city;
	}
	
	public String getDescription() {
		return description;
	}

	public String getHeader() {
		// Computed once from the city name and cached, so a later setCityName does not refresh it.
		if (header == null) {
			header = StringUtils.getFirstLetter(city);
		}
		return header;
	}

	/**
	 * Splits on ';' into a new list without touching images; null or empty input gives null, and
	 * "a.jpg;b.jpg;" gives [a.jpg, b.jpg] because split drops trailing empties.
	 */
	public List<String> getImagesFromString(String str) {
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

	/**
	 * Inverse of getImagesFromString: [a.jpg, b.jpg] becomes "a.jpg;b.jpg", and a null images list
	 * gives an empty string.
	 */
	public String getStringFromeImages() {
		String str = "";
		if (images != null) {
			for (String i : images) {
				str += i + ";";
			}
			if (str.endsWith(";")) {
				str = str.substring(0, str.length() - 1);
			}

		}
		return str;
	}
	public String get_id() {
		return _id;
	}

	public void setCityName(String cityName) {
		this.city = cityName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void set_id(String id) {
		this._id = id;
	}

}
