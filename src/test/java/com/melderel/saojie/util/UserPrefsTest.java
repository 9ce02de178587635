package com.melderel.saojie.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {
	@Test
	public void loggedInNeedsUserNameAndCookie() {
		UserPrefs.setUserName("taro");
		assertFalse(UserPrefs.isLoggedIn());
		UserPrefs.setCookie("sid=1");
		assertTrue(UserPrefs.isLoggedIn());
		UserPrefs.clearUser();
		assertFalse(UserPrefs.isLoggedIn());
	}
}
