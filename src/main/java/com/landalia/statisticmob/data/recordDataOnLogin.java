package com.landalia.statisticmob.data;

import java.util.HashMap;

public final class recordDataOnLogin extends recordDataBase {
	private static final String TAG = "onLogin";
	
	public recordDataOnLogin() {
		setTag(TAG);
	}
	
	/**
	 * 设置账号登录信息，m10
	 * @param params 记录键值对信息
	 */
	public void setParams(HashMap<String,String> params) {
		// Login key-value info is stored as nested XML under m10.
		super.setParams(params,"m10");
	}
	
	/**
	 * 设置账号登录返回信息，m21
	 * @param loginResult 账号登录返回信息字符串
	 */
	public void setLoginResult(String loginResult) {
		// Stored as-is; a null value is written as "null" when serialized.
		getExtend().put("m21", loginResult);
	}
	
	/**
	 * 设置账号登录分配的user id，m22
	 * @param userId 账号登录分配的user id
	 */
	public void setUserId(String userId) {
		getExtend().put("m22", userId);
	}

}
