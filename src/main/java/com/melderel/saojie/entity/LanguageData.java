/*
 * Holds a single localized string under zh, read and written through a plain getter and setter.
 */
package com.melderel.saojie.entity;

import java.io.Serializable;

public class LanguageData implements Serializable
{
	private String zh;

	public String getZh()
	{
		return zh;
	}

	public void setZh(String zh)
	{
		this.zh = zh;
	}

}
