package com.ixtetor.boson.common.util;

/**
 * Text for the views: a missing value shows as empty.
 */
public class StringUtils {
    private static final StringUtils sInstance = new StringUtils();

    private StringUtils() {
    }

    public static StringUtils getInstance() {
        return sInstance;
    }

    public String setText(String text) {
        return text == null ? "" : text;
    }
}
