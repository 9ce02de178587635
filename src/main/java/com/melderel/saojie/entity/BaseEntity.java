/*
 * Shared base of the server reply types: a status flag and a message, read through getters only.
 */
package com.melderel.saojie.entity;

import com.base.lib.http.model.ApiResponse;

/**
 * The reply envelope: flag 0 or more is success, -1 asks for a login, below -1 is an error
 * described by msg. Subclasses add their own data field.
 */
public class BaseEntity implements ApiResponse {
	private int flag;
	private String msg;

	public int getFlag() {
		return flag;
	}

	public String getMsg() {
		return msg;
	}
}
