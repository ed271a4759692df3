/*
 * Payment entry point, also inherited by IMSMdoProxy.
 */
package com.evnelix.proxy;

import android.app.Activity;

/**
 * 所有代理类声明支付接口均需要提供
 */
public interface IMSPayment {
    
	/**
	 * Outcome arrives through callBack, not returned.
	 */
	public void sendPay(Activity activity, MSPayInfo payInfo, IMSPayCallBack callBack);
}
