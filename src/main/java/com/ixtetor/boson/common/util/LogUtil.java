package com.ixtetor.boson.common.util;

import android.util.Log;

/**
 * Log shortcuts; without a tag the tag is "LogUtil".
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
