/*
 * Holds the SDK version string and the integer codes that identify each payment type.
 */
package com.evnelix.kr.utils;

public class Configs {

	public static final String version = "kr_1.1.011";
	
	/**
	 * 支付类型编码(支付宝)
	 */
	public static final int PAY_ALIPAY = 801;
	/**
	 * 支付类型编码(微信)
	 */
	public static final int PAY_WECHAT = 802;
	/**
	 * 支付类型编码(银联)
	 */
	public static final int PAY_UNIONPAY = 803;

	
}
