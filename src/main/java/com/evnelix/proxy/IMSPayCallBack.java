/*
 * Receives a payment outcome.
 */
package com.evnelix.proxy;

import java.util.HashMap;

/**
 * 所有代理类声明支付接口均需要提供该接口类的实现。
 */
public interface IMSPayCallBack {

	/**
	 * Int state plus string extras.
	 */
	public void onPayResult(int state, HashMap<String, String> extra);
}
