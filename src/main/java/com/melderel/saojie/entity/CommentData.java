/*
 * Serializable user comment with ratings, tags and images, plus a translation state that decides
 * whether the original or the translated text is shown.
 */
package com.melderel.saojie.entity;

import java.io.Serializable;
import java.util.List;

public class CommentData implements Serializable {
	public static final int TRANSLATE_STATUS_INIT = 0;
	public static final int TRANSLATE_STATUS_DOING = 1;
	public static final int TRANSLATE_STATUS_DONE = 2;
	public static final int TRANSLATE_STATUS_FAILED = 3;
	
	private String text;
	
	public String _id;
	public double rate;
	public String date;
	public List<String> impress;
	public List<String> images;
	public String username;
	public double cost;
	public double product;
	public double service;
	public double environment;
	
	/**
	 * Moves through the TRANSLATE_STATUS_ values; only DONE makes getText return translateText, so
	 * DOING and FAILED still show the original text.
	 */
	public int translateStatus = TRANSLATE_STATUS_INIT;
	public String translateText;
	
	public String getText() {
		if (this.translateStatus == TRANSLATE_STATUS_DONE)
			return this.translateText;
		else
			return this.text;
	}
}
