/*
 * Builds paths under the app's internal files directory; getModulePrivateDir returns filesDir plus
 * "/landalia/platform/md/", ending in a slash so file names can be appended directly.
 */
package com.landalia.statisticmob.global;

import android.content.Context;

public class SdkPathUtils {
	
	protected static final String SDK_DIR = "/landalia/platform/";
	protected static final String MODULE_DIR = SDK_DIR +"md/";
	
	protected static final String SHELL_MODULE = "cooeeplatform.jar";
	protected static final String PAY_MODULE = "LandaliaPayment.jar";
	
	
	
	/**
	 * Module私有目录
	 */
	protected static String getModulePrivateDir(Context context) {
		return context.getFilesDir() + MODULE_DIR;
	}
}
