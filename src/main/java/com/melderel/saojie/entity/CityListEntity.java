/*
 * Response wrapper for a city list grouped by country, where each CountryData pairs a country name
 * with its CityData entries.
 */
package com.melderel.saojie.entity;

import java.util.List;

public class CityListEntity extends BaseEntity {
	private List<CountryData> data;

	public List<CountryData> getData() {
		return data;
	}

	public void setData(List<CountryData> data) {
		this.data = data;
	}
	
	/**
	 * Inner class, so every instance belongs to an enclosing CityListEntity.
	 */
	public class CountryData {
		private String country;
		private List<CityData> cities;
		
		public List<CityData> getCities() {
			return cities;
		}
		public String getCountry() {
			return country;
		}
		public void setCities(List<CityData> cities) {
			this.cities = cities;
		}
		public void setCountry(String country) {
			this.country = country;
		}
	}
}
