package com.bramelio.plugin.log;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "BramelioPlugin";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}
