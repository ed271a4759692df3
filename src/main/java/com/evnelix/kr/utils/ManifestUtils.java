/*
 * Reads string values from the application's manifest meta-data, with fixed keys for the app id,
 * app key and channel id.
 */
package com.evnelix.kr.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtils {

	final private static String APPID = "ms_appid";
	final private static String APPKEY = "ms_appkey";
	final private static String CHANNELID = "ms_channelid";

	public static String getAppid(Context mContext) {
		return getAppMetaInfo(mContext, APPID);
	}

	public static String getAppkey(Context mContext) {
		return getAppMetaInfo(mContext, APPKEY);
	}

	public static String getChannelid(Context mContext) {
		return getAppMetaInfo(mContext, CHANNELID);
	}

	public static String getAppMetaInfo(Context mContext, String name) {
		String out = "";
		try {

			ApplicationInfo appInfo = mContext.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(),
							PackageManager.GET_META_DATA);

			// Concatenating with "" turns any value into text, so an integer 123 becomes "123" and
			// a missing key becomes "null"; a manifest with no meta-data throws, which leaves "".
			out = out + appInfo.metaData.get(name);

		} catch (Exception e) {
			LogUtils.writeException(e);
		}
		return out;
	}

}
