/*
 * Stores a validity period as start and end time strings and renders it as one localized expiry
 * line.
 */
package com.melderel.saojie.entity;

import com.melderel.saojie.R;
import com.melderel.saojie.SaoJieApplication;
import com.melderel.saojie.util.DateUtils;

import java.io.Serializable;

public class ActiveDateData implements Serializable {
	private String startTime;
	private String endTime;
	
	public String getEndTime() {
		return endTime;
	}
	
	/**
	 * Formats each bound with DateUtils.formatDate, joins them as "start - end" and fills the
	 * expiry_date resource with that text, so the application instance must already exist.
	 */
	public String getFormatTime() {
		String startDateFormat = DateUtils.formatDate(startTime);
		String endDateFormat = DateUtils.formatDate(endTime);
		return SaoJieApplication.getInstance().getString(R.string.expiry_date, startDateFormat + " - " + endDateFormat);
	}
	
	public String getStartTime() {
		return startTime;
	}
	
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
