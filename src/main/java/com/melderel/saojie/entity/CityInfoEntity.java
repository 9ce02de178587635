/*
 * Response wrapper whose data holds one city's details: name, country, id, districts, images,
 * shops and guides, each returned exactly as stored.
 */
package com.melderel.saojie.entity;

import java.util.List;

public class CityInfoEntity extends BaseEntity {
	private CityInfoData data;

	public CityInfoData getData() {
		return data;
	}

	public void setData(CityInfoData data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so each instance is tied to an enclosing CityInfoEntity; null lists
	 * stay null because no getter substitutes an empty list.
	 */
	public class CityInfoData {
		private String city;
		private List<DistrictData> district;
		private String country;
		private String _id;
		private List<String> images;
		private List<ShopData> shopList;
		/**
		 * Public and without accessors, unlike the other fields.
		 */
		public List<GuideData> guideList;

		public String getCity() {
			return city;
		}

		public String getCountry() {
			return country;
		}

		public List<DistrictData> getDistrict() {
			return district;
		}

		public List<String> getImages() {
			return images;
		}

		public List<ShopData> getShopList() {
			return shopList;
		}

		public String get_id() {
			return _id;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setCountry(String country) {
			this.country = country;
		}

		public void setDistrict(List<DistrictData> district) {
			this.district = district;
		}

		public void setImages(List<String> images) {
			this.images = images;
		}

		public void setShopList(List<ShopData> shopList) {
			this.shopList = shopList;
		}

		public void set_id(String id) {
			this._id = id;
		}
	}
}
