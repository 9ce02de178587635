/*
 * Shows toasts on the application context: the resource-id form shows its text for the long
 * duration, and the string form shows it for the short duration and ignores null.
 */
package com.melderel.saojie.util;

import android.widget.Toast;

import com.melderel.saojie.SaoJieApplication;

public class ToastUtils {
	public static void showToast(int resourceId) {
		Toast.makeText(SaoJieApplication.getInstance(), SaoJieApplication.getInstance().getString(resourceId), Toast.LENGTH_LONG).show();
	}
	
	public static void showToast(String text) {
		if (text != null) {
			Toast.makeText(SaoJieApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
		}
	}
}
