/*
 * Parses a JSON string into an instance of the given class with a new Gson.
 */
package com.melderel.saojie.util;

import com.google.gson.Gson;

public final class GsonUtils {
    public static <T> T fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
