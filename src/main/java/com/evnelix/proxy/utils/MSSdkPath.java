/*
 * Builds the SDK's file locations from fixed names: a directory in assets and the files in it, a
 * directory on external storage, and one under the app's private files directory. Directory paths
 * end with a separator so callers can append a file name.
 */
package com.evnelix.proxy.utils;

import android.content.Context;

import java.io.File;

public class MSSdkPath {
	public static final String SdkDebugFile = "ms_debug";
	public static final String SdkDir = "msfiles";
	public static final String SdkSplashImageDir = "splash";
	public static final String SdkConfigFile = "ms_config_default.dat";
	
	

	public static String getSdkAssestPath() {
		return SdkDir + File.separator;
	}

	public static String getSdkSdCardPath() {
		String path = MSSdCardUitl.getSdCardRootPath();
		// With a root of /sdcard this gives /sdcard/msfiles/, and getDebugFileName appends
		// ms_debug to it.
		return path + File.separator + SdkDir + File.separator;
	}

	public static String getSdkConfigFileName() {
		// Relative to the assets root, giving msfiles/ms_config_default.dat for the AssetManager.
		return getSdkAssestPath() + SdkConfigFile;
	}

	public static String getDebugFileName() {
		String dir = getSdkSdCardPath();
		return dir + SdkDebugFile;
	}

	public static String getSdkPrivatePath(Context ctx) {
		File file = ctx.getFilesDir();
		String path = file.getAbsolutePath() + File.separator + SdkDir
				+ File.separator;
		return path;
	}

	public static String getSdkSplashImageDir() {
		return getSdkAssestPath() + SdkSplashImageDir;
	}
}
