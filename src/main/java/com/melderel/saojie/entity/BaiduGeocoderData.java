/*
 * Gson target for a reverse-geocoding reply, mapping only the status code and the country name.
 */
package com.melderel.saojie.entity;

public class BaiduGeocoderData {
	public int status;
	public Result result;
	
	public class Result {
		public AddressComponent addressComponent;
	}
	
	public class AddressComponent {
		public String country;
	}
}
