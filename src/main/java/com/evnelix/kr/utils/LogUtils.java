/*
 * Routes logging through one debug switch: when isDebug is false, nothing is written at all.
 */
package com.evnelix.kr.utils;

import android.util.Log;

public class LogUtils {

	public static boolean isDebug = true;

	public static void writeException(Exception e) {
		if (isDebug) {
			e.printStackTrace();
			// Writes the same trace both to standard error and to the log under the tag "KRMS
			// ERR".
			Log.e("KRMS ERR", Log.getStackTraceString(e));
		}
	}

	public static void w(String TAG, String message) {
		if (isDebug) {
			// Logs at debug level despite the method's name.
			Log.d(TAG, message);
		}
	}

}
