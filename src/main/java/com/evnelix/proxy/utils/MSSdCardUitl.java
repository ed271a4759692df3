/*
 * Reports whether external storage is mounted and where its root is. Any failure is logged as a
 * warning and gives false or null instead.
 */
package com.evnelix.proxy.utils;

import android.os.Environment;

import java.io.File;

public class MSSdCardUitl {
	private static final String Tag = "MSSdCardUitl";

	public static boolean isSdCardExist() {
		boolean isExist = false;

		try {
			String storageState = Environment.getExternalStorageState();
			// Only the fully mounted state counts; read-only media reports MEDIA_MOUNTED_READ_ONLY
			// and gives false.
			if (storageState.equals(Environment.MEDIA_MOUNTED)) {
				isExist = true;
			}
		} catch (Exception e) {
			MSLog.w(Tag, "isSdCardExist err=" + e.toString());
		}
		return isExist;
	}

	public static String getSdCardRootPath() {
		String path = null;
		try {
			File file = Environment.getExternalStorageDirectory();
			path = file.getAbsolutePath();
		} catch (Exception e) {
			MSLog.w(Tag, "getSdCardRootPath err=" + e.toString());
		}
		return path;
	}
}
