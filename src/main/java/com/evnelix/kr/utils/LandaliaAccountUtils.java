/*
 * Reads the signed-in user id from an optional account SDK entirely by reflection, so this code
 * compiles and runs whether or not that SDK is on the classpath. getLandaliaUserid gets the
 * platform singleton through its static getInstance, asks it for getUserInfo, then calls getUserid
 * on the result. Any missing class, missing method or null along that chain stops the walk, and
 * the caller gets an empty string.
 */
package com.evnelix.kr.utils;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class LandaliaAccountUtils {

	private static Object getLandaliaAccountSDKPlatform(Context mContext) {
		Object LandaliaAccountSDKPlatformObj = null;
		try {
			// A ClassNotFoundException here, when the account SDK isn't bundled, is caught and
			// logged, and the method returns null.
			Class<?> LandaliaAccountSDKPlatformClass = mContext.getClassLoader()
					.loadClass(
							"com.LandaliaAccount.platform.LandaliaAccountSDKPlatform");
			if (LandaliaAccountSDKPlatformClass != null) {
				Method getInstanceMethod = LandaliaAccountSDKPlatformClass
						.getDeclaredMethod("getInstance");
				// getInstance is static, so the receiver passed to invoke doesn't matter.
				Object obj = getInstanceMethod.invoke(LandaliaAccountSDKPlatformClass);
				if (obj != null) {
					LandaliaAccountSDKPlatformObj = obj;
				}
			}
		} catch (Exception e) {
			LogUtils.writeException(e);
		}
		return LandaliaAccountSDKPlatformObj;
	}

	private static Object getLandaliaUserInfoBean(Context mContext,
			Object LandaliaAccountSDKPlatformObj) {

		Object LandaliaUserInfoBeanObj = null;

		try {
			// getDeclaredMethod finds only methods declared on the object's runtime class itself,
			// not inherited ones.
			Method getUserInfoMethod = LandaliaAccountSDKPlatformObj.getClass()
					.getDeclaredMethod("getUserInfo");
			Object obj = getUserInfoMethod.invoke(LandaliaAccountSDKPlatformObj);

			if (obj != null) {
				LandaliaUserInfoBeanObj = obj;
			}
		} catch (Exception e) {
			LogUtils.writeException(e);
		}
		return LandaliaUserInfoBeanObj;
	}
	
	public static String getLandaliaUserid(Context mContext) {
		String userid = "";
		try {
			Object LandaliaAccountSDKPlatformObj = getLandaliaAccountSDKPlatform(mContext);
			if (LandaliaAccountSDKPlatformObj != null) {

				Object LandaliaUserInfoBeanObj = getLandaliaUserInfoBean(mContext,
						LandaliaAccountSDKPlatformObj);

				if (LandaliaUserInfoBeanObj != null) {
					Class<?> LandaliaUserInfoBeanClass = mContext.getClassLoader()
							.loadClass(
									"com.LandaliaAccount.model.LandaliaUserInfoBean");
					if (LandaliaUserInfoBeanClass != null) {
						// The method is looked up on the named bean class, and the user-info
						// object must be an instance of it for invoke to succeed.
						Method getUseridMethod = LandaliaUserInfoBeanClass
								.getDeclaredMethod("getUserid");
						userid = (String) getUseridMethod
								.invoke(LandaliaUserInfoBeanObj);
					}
				}
			}
		} catch (Exception e) {
			LogUtils.writeException(e);
		}
		// Turns a null id returned by the SDK into "", so callers never get null.
		if (TextUtils.isEmpty(userid)) {
			userid = "";
		}
		
		return userid;
	}
}
