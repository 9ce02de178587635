package com.base.lib.http.model;

/**
 * Marker for every reply type that RequestCallback parses and hands to onSuccess.
 */
public interface ApiResponse {
}
