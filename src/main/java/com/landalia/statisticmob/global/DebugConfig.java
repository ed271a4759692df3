/*
 * Keeps two debug switches, one for writing local log files and one for posting logs, as static
 * flags mirrored to a private SharedPreferences file as "true"/"false" strings. Each setter
 * updates its flag and persists it. initLogConfig must be called with a Context to load the saved
 * values; until then, or until a setter runs, both getters report false.
 */
package com.landalia.statisticmob.global;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 此类用来配置debug信息是否允许打印 所有的配置都需要保存在本地sp中，下次读取不需要重新输入
 */
public final class DebugConfig {
	
	private static final String DEBUG_CONFIG = "HAND_OF_GOD";
	private static final String KEY_NEED_LOG = "KEY_NEED_LOG";
	private static final String KEY_NEED_POST_LOG = "KEY_NEED_POST_LOG";

	private static boolean needLogFile = false;
	private static boolean needPostLog = false;

	/**
	 * Created on the first lookup and then reused for every later Context, so the first Context
	 * passed decides which preferences file backs the class.
	 */
	private static SharedPreferences msp = null;

	/**
	 * 设置本地文件打印的开关，该接口默认false
	 */
	public static final void setLogFileSwitch(Context context, boolean needLogFile) {
		DebugConfig.needLogFile = needLogFile;
		setConfig(context, KEY_NEED_LOG, String.valueOf(needLogFile) );
	}

	/**
	 * 设置上报log开关，该接口默认false
	 */
	public static final void setPostLogSwitch(Context context, boolean needPostLog) {
		DebugConfig.needPostLog = needPostLog;
		setConfig(context, KEY_NEED_POST_LOG, String.valueOf(needPostLog) );
	}

	/**
	 * 读取文件log状态
	 */
	public static final boolean getLogFileSwitch() {
		return needLogFile;
	}

	public static final boolean getPostlogSwitch() {
		return needPostLog;
	}

	private static synchronized SharedPreferences getSharedPreferences(Context context){
		if( msp == null ){
			msp = context.getSharedPreferences(DEBUG_CONFIG, Context.MODE_PRIVATE);
		}
		return msp;
	}

	@SuppressLint("NewApi")
	private static final void setConfig(Context context, String key, String value) {
		if( context == null ){
			return;
		}
		SharedPreferences sp = getSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is on disk before the setter returns.
		editor.commit();
	}

	private static final String getConfig(Context context, String key) {
		if( context == null ){
			return null;
		}
		SharedPreferences sp = getSharedPreferences(context);
		return sp.getString(key, "");
	}

	public static final void initLogConfig(Context context){
		if( context == null ){
			return;
		}
		String value = getConfig(context, KEY_NEED_POST_LOG);
		// Only the exact string "true" turns a switch on; null (no Context), a missing key or any
		// other text sets it false.
		needPostLog = (value != null && value.equals("true")) ? true : false;
		
		value = getConfig(context, KEY_NEED_LOG);
		needLogFile = (value != null && value.equals("true")) ? true : false;
	}
}
