/*
 * Plain data holder with public fields and no behaviour.
 */
package com.melderel.saojie.entity;

/**
 * A city guide page: the Home button whose label equals title opens url.
 */
public class GuideData {
	public String _id;
	public String title;
	public String url;
}
