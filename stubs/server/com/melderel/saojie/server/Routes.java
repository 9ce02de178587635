/*
 * Part of the replacement server (stands in for the app's backend; see StubServer): a group of
 * endpoints, registered by StubServer when it starts.
 */
package com.melderel.saojie.server;

public interface Routes {
	void register(StubServer server);
}
