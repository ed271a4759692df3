/*
 * Callback contract that reports a third-party payment's outcome as a success, failure or cancel
 * code.
 */
package com.evnelix.kr.thirdpay;

public interface IThirdPayListener {
	public  static final int CODE_SUCCESS = 0;
	public  static final int CODE_FAILED = 1;
	public  static final int CODE_CANCEL = 2;
	
	public void onThridPayResult(int resultCode);
}
