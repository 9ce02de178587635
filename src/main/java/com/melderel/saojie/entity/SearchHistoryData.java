/*
 * Bean for one saved search, with an id, the searched text, a kind code and a timestamp, read and
 * written through getters and setters.
 */
package com.melderel.saojie.entity;

/**
 * One saved search text (table search_history); time is in epoch milliseconds.
 */
public class SearchHistoryData {
	/**
	 * Kind code for shop searches, the only one defined here.
	 */
	public static final int TYPE_SHOP_SEARCH = 1;

	private int id;
	private String text;
	private int type;
	private long time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
