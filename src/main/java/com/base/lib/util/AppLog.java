/*
 * Thin wrappers over android.util.Log at four levels; each passes the message through
 * String.valueOf, so a null message is logged as the text "null".
 */
package com.base.lib.util;

import android.util.Log;

/**
 * Logging that accepts a null message (Log itself throws on one).
 */
public class AppLog {
	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/**
	 * Writes at verbose level.
	 */
	public static void log(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}
}
