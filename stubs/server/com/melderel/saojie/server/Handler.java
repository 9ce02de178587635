/*
 * Part of the replacement server (stands in for the app's backend and the outside web APIs it
 * calls; see StubServer): one endpoint's work on one request.
 */
package com.melderel.saojie.server;

public interface Handler {
	void handle(Call call) throws Exception;
}
