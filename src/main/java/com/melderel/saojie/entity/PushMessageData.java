/*
 * Serializable record of one push message: an int id, the message text, an unread flag and the
 * receive time as a long. The four string constants name keys for these fields. The fixed
 * serialVersionUID keeps serialized copies readable across builds that keep the same fields.
 */
package com.melderel.saojie.entity;

import java.io.Serializable;

public class PushMessageData implements Serializable
{
	public static final String ID = "_id";
	public static final String MESSAGE = "message";
	public static final String UNREAD = "unread";
	public static final String RECEIVERTIME = "receivertime";

	private static final long serialVersionUID = 3896522072455774675L;
	private int id;
	private String message;
	/**
	 * New messages default to unread until setUnread(false) is called.
	 */
	private boolean unread = true;
	private long receiverTime;

	public int getId()
	{
		return id;
	}

	public String getMessage()
	{
		return message;
	}

	public long getReceiverTime()
	{
		return receiverTime;
	}

	public boolean isUnread()
	{
		return unread;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setMessage(String data)
	{
		this.message = data;
	}

	public void setReceiverTime(long receiverTime)
	{
		this.receiverTime = receiverTime;
	}

	public void setUnread(boolean unread)
	{
		this.unread = unread;
	}
}
