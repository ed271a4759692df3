/*
 * Collects the resource names the UI refers to as plain strings, grouped by the existing comments
 * into layouts and strings.
 */
package com.evnelix.kr.ui.model;

/**
 * Each constant's value is spelled exactly like its own name, e.g. landalia_krpay_l holds
 * "landalia_krpay_l", so a value has to match the resource file's name to resolve.
 */
public class ResourceNames {

	// layout
	public static final String landalia_krpay_base = "landalia_krpay_base";
	public static final String landalia_krpay_l = "landalia_krpay_l";
	public static final String landalia_krpay_p = "landalia_krpay_p";
	public static final String landalia_krpay_listitem = "landalia_krpay_listitem";
	public static final String landalia_krpay_sms = "landalia_krpay_sms";
	
	// string
	public static final String landalia_kr_moneyunit = "landalia_kr_moneyunit";
	public static final String landalia_kr_requesting = "landalia_kr_requesting";
	public static final String landalia_kr_requesterr = "landalia_kr_requesterr";
	public static final String landalia_kr_telnum = "landalia_kr_telnum";
	public static final String landalia_kr_alipayerror = "landalia_kr_alipayerror";
	public static final String landalia_kr_wechaterror = "landalia_kr_wechaterror";
	public static final String landalia_kr_paying = "landalia_kr_paying";
	
	
}
