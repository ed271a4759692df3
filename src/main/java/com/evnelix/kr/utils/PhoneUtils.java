/*
 * Gathers device queries: screen orientation, keyboard hiding, network state, declared permissions
 * and the subscriber and device identifiers. Network and identifier lookups first check that the
 * manifest declares the needed permission and give false or "" when it doesn't. The two static
 * fields hold identifiers that callers store and read back through plain getters and setters.
 */
package com.evnelix.kr.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

public class PhoneUtils {

	/**
	 * Stays null until setPhone_imsi is called; nothing in this class fills it.
	 */
	private static String Phone_imsi;
	private static String Phone_imei;

	public static String getPhone_imsi() {
		return Phone_imsi;
	}

	public static void setPhone_imsi(String phone_imsi) {
		Phone_imsi = phone_imsi;
	}

	public static String getPhone_imei() {
		return Phone_imei;
	}

	public static void setPhone_imei(String phone_imei) {
		Phone_imei = phone_imei;
	}

	/**
	 * The context must be an Activity or the cast throws. A 1920x1080 screen gives true; a square
	 * one counts as portrait.
	 */
	public static boolean isLandSpace(Context mContext) {
		// 判断横竖屏
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		boolean isLandSpace;

		if (width > height) {
			isLandSpace = true;
		} else {
			isLandSpace = false;
		}
		return isLandSpace;
	}

	public static void hideImm(Context mContext) {
		// Every failure is silently ignored, including having no focused view, where
		// getCurrentFocus returns null.
		try {
			((InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(
							((Activity) mContext).getCurrentFocus()
									.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns false unless both INTERNET and ACCESS_NETWORK_STATE are declared, then true as soon
	 * as any network reports CONNECTED.
	 */
	public static boolean isNetWorkAvaible(Context mContext) {
		// 判断网络是否连接
		if (!isPermissionAvaiable(mContext, Manifest.permission.INTERNET)
				|| !isPermissionAvaiable(mContext,
						Manifest.permission.ACCESS_NETWORK_STATE)) {
			return false;
		}
		boolean isAvaible = false;
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		for (NetworkInfo tmp : cm.getAllNetworkInfo()) {
			if (tmp.getState() == NetworkInfo.State.CONNECTED) {
				isAvaible = true;
				break;
			}
		}
		return isAvaible;
	}

	public static boolean isPermissionAvaiable(Context mContext,
			String permission) {

		// Checks only what the manifest declares, not whether a runtime grant was given.
		PackageManager pm = mContext.getPackageManager();

		boolean isAvaible = false;

		try {
			PackageInfo pInfo = pm.getPackageInfo(mContext.getPackageName(),
					PackageManager.GET_PERMISSIONS);

			String[] permissions = pInfo.requestedPermissions;
			// When the manifest declares no permissions at all, the array is null; the exception
			// is caught and the result stays false.
			for (String tmp : permissions) {
				if (tmp.equals(permission)) {
					isAvaible = true;
					break;
				}
			}
		} catch (Exception e) {
			LogUtils.writeException(e);
		}
		return isAvaible;
	}

	/**
	 * Returns "" when READ_PHONE_STATE is not declared or no IMSI is available.
	 */
	public static String getImsi(Context mContext) {
		String out = "";

		// 尝试获取IMSI
		if (!isPermissionAvaiable(mContext,
				Manifest.permission.READ_PHONE_STATE)) {
			out = "";
		} else {
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				// A declared but ungranted permission raises SecurityException at runtime, which
				// gives "".
				out = tm.getSubscriberId();
			} catch (SecurityException e) {
				out = "";
			}
			if (TextUtils.isEmpty(out)) {
				out = "";
			}
		}

		return out;
	}

	/**
	 * Follows the same steps as getImsi: declared-permission check, then SecurityException or null
	 * both give "".
	 */
	public static String getDeviceID(Context mContext) {
		String out = "";

		// 尝试获取设备号
		if (!isPermissionAvaiable(mContext,
				Manifest.permission.READ_PHONE_STATE)) {
			out = "";
		} else {
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				out = tm.getDeviceId();
			} catch (SecurityException e) {
				out = "";
			}
			if (TextUtils.isEmpty(out)) {
				out = "";
			}
		}
		return out;
	}

}
