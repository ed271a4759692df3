/*
 * Reports the version name of a jar stored in the app's private module directory, using the
 * package manager's archive parser. It covers two jars, the shell jar and the payment jar. Both
 * public methods delegate to one helper that never returns null.
 */
package com.landalia.statisticmob.global;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

public class JarFileUtils {
	
	private static final String PAY_JAR_NAME = "LandaliaPayment.jar";
	
	private static final String SHELL_JAR_NAME = "cooeeplatform.jar";
	
	private static String getPrivateJarVersion(Context context, String name) {
		// Fallback returned when the file is absent, cannot be parsed or has an empty version
		// name.
		String version = "2.0.000";
		String jarFilePath = SdkPathUtils.getModulePrivateDir(context) + name;
		File jarFile = new File(jarFilePath);
		if (jarFile.exists()) {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageArchiveInfo(jarFile.toString(),
							PackageManager.GET_ACTIVITIES);
			if (packageInfo != null && !TextUtils.isEmpty(packageInfo.versionName)) {
				version = packageInfo.versionName;
			}
		}
		return version;
	}
	
	/**
	 * 获取本地通信Jar包-cooeeplatform.jar版本
	 * 无论该jar包是否存在本地，都会返回非空值
	 */
	public static String getPrivateShellJarVersion(Context context) {
		return getPrivateJarVersion(context,SHELL_JAR_NAME);
	}

	/**
	 * 获取本地支付Jar包-LandaliaPayment.jar版本
	 * 无论该jar包是否存在本地，都会返回非空值
	 */
	public static String getPrivatePayJarVersion(Context context) {
		return getPrivateJarVersion(context,PAY_JAR_NAME);
	}
}
