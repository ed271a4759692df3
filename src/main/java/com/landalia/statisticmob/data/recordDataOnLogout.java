package com.landalia.statisticmob.data;

import java.util.HashMap;

public final class recordDataOnLogout extends recordDataBase {
	private static final String TAG = "onLogout";

	public recordDataOnLogout() {
		setTag(TAG);
	}
	
	/**
	 * 设置账号登出信息，m10
	 * @param params 记录键值对信息
	 */
	public void setParams(HashMap<String,String> params) {
		// Logout key-value info is stored as nested XML under m10.
		super.setParams(params,"m10");
	}
	
	/**
	 * 设置账号的user id，m22
	 * @param userId 账号的user id
	 */
	public void setUserId(String userId) {
		// Stored as-is; a null value is written as "null" when serialized.
		getExtend().put("m22", userId);
	}
	
}
