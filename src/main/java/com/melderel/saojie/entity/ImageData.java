/*
 * Stores small, medium and large image paths. Setters keep the raw values, and each getter turns a
 * relative path into a full URL by prefixing the server base.
 */
package com.melderel.saojie.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class ImageData implements Serializable
{
	private String sm;
	private String md;
	private String lg;

	/**
	 * A value starting with http passes through, any other non-empty value gets the base
	 * prepended, and null or empty comes back unchanged; getMd and getSm follow the same rule.
	 */
	public String getLg()
	{
		if (lg != null && lg.startsWith("http"))
			return lg;
		else if (!TextUtils.isEmpty(lg))
			return "http://api.shop.example:8081" + lg;
		return lg;
	}

	public String getMd()
	{
		if (md != null && md.startsWith("http"))
			return md;
		else if (!TextUtils.isEmpty(md))
			return "http://api.shop.example:8081" + md;
		return md;
	}

	public String getSm()
	{
		if (sm != null && sm.startsWith("http"))
			return sm;
		else if (!TextUtils.isEmpty(sm))
			return "http://api.shop.example:8081" + sm;
		return sm;
	}

	public void setLg(String lg)
	{
		this.lg = lg;
	}

	public void setMd(String md)
	{
		this.md = md;
	}

	public void setSm(String sm)
	{
		this.sm = sm;
	}

}
