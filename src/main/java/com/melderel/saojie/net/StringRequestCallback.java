/*
 * Callback pair for requests answered as raw text: either the response body or an error message.
 */
package com.melderel.saojie.net;

public interface StringRequestCallback {
    void onResponse(String response);
    void onError(String errorMsg);
}
