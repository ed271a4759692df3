/*
 * Single-method exit contract that proxies implement.
 */
package com.evnelix.proxy;

import android.app.Activity;

/**
 * 退出方法。需要代理实现该接口！
 */

public interface IMSExiter {
	
	/**
	 * Completion is reported through exitCallBack.
	 */
	public void exit(Activity activity, IMSExitCallBack exitCallBack);
}
