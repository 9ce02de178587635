/*
 * Static helpers that fall back to an empty string: when the package lookup fails, and when
 * ANDROID_ID is null.
 */
package com.melderel.saojie.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.melderel.saojie.SaoJieApplication;

/**
 * The app's version and the device id sent with every request.
 */
public class AppUtil {
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Alias that returns exactly what getVersionName returns.
	 */
	public static String getAppVersion(Context context) {
		return getVersionName(context);
	}

	public static String getDeviceId() {
		// Reads through the application context, so callers pass no context.
		String id = Settings.Secure.getString(SaoJieApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
