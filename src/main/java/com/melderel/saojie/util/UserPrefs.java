/*
 * Reads and writes user, city, location and upgrade settings in the application's default
 * SharedPreferences. Every write uses commit, which saves synchronously on the calling thread.
 * Missing strings read back as an empty string, except latitude and longitude, which default to
 * "0" and use "0" to mean unset.
 */
package com.melderel.saojie.util;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.melderel.saojie.SaoJieApplication;

public class UserPrefs {
	public static String getUserName() {
		return PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).getString("pref_user_name", "");
	}
	
	public static void setUpgradeType(int type) {
		PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).edit().putInt("app_upgrade_type", type).commit();
	}
	
	/**
	 * Paired with getUpgradeDialogShowTime, which reads 0 before anything has been stored.
	 */
	public static void setUpgradeDialogShowTime(long time) {
		PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).edit().putLong("app_upgrade_dialog_show_time", time).commit();
	}

	public static void setUserName(String userName) {
		// Null is skipped so the previous name stays; clearUser passes "" to erase it.
		if (userName != null)
			PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).edit().putString("pref_user_name", userName).commit();
	}
	
	/**
	 * Empty until setCityId stores a non-null id.
	 */
	public static String getCityId() {
		return PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).getString("pref_city_id", "");
	}
	
	public static void setCityId(String cityId) {
		if (cityId != null)
			PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).edit().putString("pref_city_id", cityId).commit();
	}
	
	public static String getLatitude() {
		return PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).getString("pref_latitude", "0");
	}

	public static void setLatitude(String latitude) {
		PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).edit().putString("pref_latitude", latitude).commit();
	}

	public static String getLongitude() {
		return PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).getString("pref_longitude", "0");
	}
	
	public static void setLongitude(String longitude) {
		PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).edit().putString("pref_longitude", longitude).commit();
	}
	
	/**
	 * Uses the key pref_county, the same one getCountry reads; this key is separate from
	 * pref_location_country.
	 */
	public static void setCountry(String country) {
		PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).edit().putString("pref_county", country).commit();
	}
	
	/**
	 * True when either coordinate is still "0", which is both the default and the value that
	 * clearLocation writes.
	 */
	public static boolean isLocationUnset() {
		return getLatitude().equals("0") || getLongitude().equals("0");
	}
	
	public static String getCountry() {
		return PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).getString("pref_county", "");
	}

	/**
	 * Stored exactly as given; isLoggedIn checks it together with the user name.
	 */
	public static void setCookie(String cookie){
		PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).edit().putString("pref_cookie", cookie).commit();
	}
	
	public static String getCookie() {
		return PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).getString("pref_cookie", "");
	}
	
	public static void setUserId(String userId){
		PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).edit().putString("pref_userid", userId).commit();
	}
	
	public static void setEmail(String email){
		if (email != null)
			PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).edit().putString("pref_email", email).commit();
	}
	
	/**
	 * Logged in means both a non-empty user name and a non-empty cookie; clearUser empties both,
	 * so it makes this false.
	 */
	public static boolean isLoggedIn() {
		return !TextUtils.isEmpty(getUserName()) && !TextUtils.isEmpty(getCookie());
	}
	
	public static String getUserId(){
		return PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).getString("pref_userid", "");
	}
	
	/**
	 * Stored under pre_tel, the same key that getTel reads.
	 */
	public static void setTel(String tel){
		if (tel != null)
			PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).edit().putString("pre_tel", tel).commit();
	}
	
	public static long getUpgradeDialogShowTime() {
		return PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).getLong("app_upgrade_dialog_show_time", 0);
	}
	
	public static void setLocationAddress(String address) {
		if (address != null)
			PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).edit().putString("pref_location_address", address).commit(); 
	}
	
	public static String getEmail() {
		return PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).getString("pref_email", "");
	}

	/**
	 * Written by CityNameParser only for Chinese country names, and by GeocodeResultHandler for
	 * any non-empty one.
	 */
	public static void setLocationCountry(String country) {
		if (country != null)
			PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).edit().putString("pref_location_country", country).commit(); 
	}
	
	public static String getTel() {
		return PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).getString("pre_tel", "");
	}

	/**
	 * Written by CityNameParser once a city name is resolved; pref_city is a separate key.
	 */
	public static void setLocationCity(String city) {
		if (city != null)
			PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).edit().putString("pref_location_city", city).commit(); 
	}
	
	public static String getLocationCountry() {
		return PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).getString("pref_location_country", "");
	}
	
	public static void setCity(String city) {
		if (city != null)
			PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).edit().putString("pref_city", city).commit(); 
	}

	public static String getLocationCity() {
		return PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).getString("pref_location_city", "");
	}
	
	public static String getCity() {
		return PreferenceManager.getDefaultSharedPreferences(SaoJieApplication.getInstance()).getString("pref_city", "");
	}
	
	/**
	 * Writes empty strings instead of removing keys, so afterwards the user getters return "".
	 */
	public static void clearUser() {
		UserPrefs.setUserName("");
		UserPrefs.setEmail("");
		UserPrefs.setTel("");
		UserPrefs.setCookie("");
		UserPrefs.setUserId("");
	}
	
	/**
	 * Resets the coordinates to "0" so that isLocationUnset becomes true, and empties the address,
	 * city and country; pref_city and pref_city_id are kept.
	 */
	public static void clearLocation() {
		setLocationAddress("");
		setLocationCity("");
		setLocationCountry("");
		setLongitude("0");
		setLatitude("0");
	}
}
