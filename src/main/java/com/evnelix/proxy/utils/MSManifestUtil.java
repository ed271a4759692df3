/*
 * Reads the application's own manifest data through PackageManager: meta-data values by key, and
 * whether a permission is requested. Lookup failures are logged or swallowed and give null or
 * false instead of an exception.
 */
package com.evnelix.proxy.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MSManifestUtil {
	private static final String Tag = "MSManifestUtil";

	public static Object getMetaDataVaule(Context context, String key) {
		Object obj = null;
		Bundle b = getApplicationMetaData(context);
		if (b != null) {
			// Values keep the type the manifest entry resolves to, so callers must cast; an absent
			// key gives null.
			obj = b.get(key);
		}
		return obj;
	}

	public static Bundle getApplicationMetaData(Context context) {
		Bundle b = null;
		try {
			String packageName = context.getPackageName();
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			b = ai.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			MSLog.w(Tag, "getMetaData err=" + e.toString());
		}
		return b;
	}

	public static boolean isHasPermission(Context context, String permission) {
		boolean res = false;
		try {
			String packageName = context.getPackageName();
			PackageManager pm = context.getPackageManager();
			int flags = PackageManager.GET_PERMISSIONS;
			PackageInfo info = pm.getPackageInfo(packageName, flags);
			String[] permissions = info.requestedPermissions;
			// When no permissions are declared, requestedPermissions is null, so this throws and
			// the catch returns false.
			for (String per : permissions) {
				// Substring match: passing "CAMERA" matches "android.permission.CAMERA".
				if (per.contains(permission)) {
					res = true;
					break;
				}
			}

		} catch (Exception e) {

		}
		return res;
	}
}
