package com.landalia.statisticmob;

import android.os.Handler;

/**
 * Internal view of a statistics instance, obtained through IStatistic.getDebuger().
 */
public interface IDebug {
	/**
	 * 获取 device id
	 */
	String getDeviceID();

	/**
	 * get the handler used for uploading
	 */
	Handler getUploadHandler();
}
