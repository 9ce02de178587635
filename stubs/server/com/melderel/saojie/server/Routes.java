/*
 * Part of the replacement server (stands in for the app's backend; see StubServer): a group of
 * endpoints. Every public class of this package whose name ends in "Routes" and that implements
 * this is found and registered when the server starts, so a new group needs no change elsewhere.
 */
package com.melderel.saojie.server;

public interface Routes {
	void register(StubServer server);
}
