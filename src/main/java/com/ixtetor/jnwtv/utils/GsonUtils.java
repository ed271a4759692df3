/*
 * Holds one shared Gson instance and offers it, plus an unchecked generic fromJson wrapper, to
 * callers.
 */
package com.ixtetor.jnwtv.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static Gson _instance = new Gson();

    public static Gson instance() {
        return _instance;
    }

    public static <T> T fromJson(String json, Class tClass) {
        return (T) _instance.fromJson(json, tClass);
    }
}
