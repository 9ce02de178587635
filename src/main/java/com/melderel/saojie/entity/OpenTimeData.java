/*
 * Serializable opening-time line whose day and time are shown together.
 */
package com.melderel.saojie.entity;

import java.io.Serializable;

/**
 * One line of a shop's opening times, e.g. day "周一至周日", time "10:00-21:00".
 */
public class OpenTimeData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String day;
	private String time;

	/**
	 * Joined with one space; a null part prints as "null".
	 */
	public String getFormatOpenTime() {
		return day + " " + time;
	}
}
