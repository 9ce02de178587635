/*
 * Typed reply adding one LoginData to the shared flag and message.
 */
package com.melderel.saojie.entity;

/**
 * Response wrapper carrying the logged-in user in data.
 */
public class LoginEntity extends BaseEntity {
	private LoginData data;

	public LoginData getData() {
		return data;
	}
}
