/*
 * Formats millisecond timestamps and UTC ISO-8601 strings into date text using SimpleDateFormat in
 * the device's default time zone.
 */
package com.melderel.saojie.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
	/**
	 * 将时间戳转为日期格式
	 * 
	 * @param time
	 * @param dateType
	 * @return
	 */
	public static String formatTimestamp(long time, String dateType) {
		Date date = new Date(time);
		SimpleDateFormat format = new SimpleDateFormat(dateType);
		return format.format(date);
	}
	
	public static String formatDate(String date) {
		return formatTimestamp(date, "yyyy.MM.dd");
	}
	
	public static String formatTimestamp(String timestamp, String formatStr) {
		return formatTimestamp(parseTime(timestamp), formatStr);
	}
	
	/**
	 * 解析UTC时间并转为本地时间
	 * 
	 * @param date
	 * @return
	 */
	public static long parseTime(String date){
		// Stays 0 for empty or unparseable input.
		long time = 0;
		if(!TextUtils.isEmpty(date)){
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
				time = sdf.parse(date).getTime();
				// Because 'Z' is quoted, the fields were read as default-zone time; adding the raw
				// offset gives the UTC instant. For example, in UTC+8 'T00:00:00.000Z' parses as
				// 16:00 UTC the previous day and becomes 00:00 UTC. getRawOffset excludes daylight
				// saving.
				time += TimeZone.getDefault().getRawOffset();
				return time;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return time;
	}
}
