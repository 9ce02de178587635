/*
 * Carries login result fields: the user name and id behind accessors, plus public telephone and
 * email fields that are read and written directly.
 */
package com.melderel.saojie.entity;

public class LoginData
{
	private String userName;

	private String _id;

	public String tel;
	public String email;

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String get_id()
	{
		return _id;
	}

	public void set_id(String _id)
	{
		this._id = _id;
	}
}
