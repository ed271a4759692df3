/*
 * Holds three switch flags as private strings behind getters and setters; callers decide on or off
 * by comparing the text, and a flag never set is null and matches neither value.
 */
package com.ixtetor.bean;

public class VipSwitch {
	/**
	 * 	充值开关（Y―开，N―关）
	 */
	private String cartoonSwitch;

	/**
	 * 订阅开关（Y―开，N―关）（用户）
	 */
	private String userSwitch;

	/**
	 * 支付开关（Y―开，N―关）
	 */
	private String paySwitch;

	public String getCartoonSwitch() {
		return cartoonSwitch;
	}

	public void setCartoonSwitch(String cartoonSwitch) {
		this.cartoonSwitch = cartoonSwitch;
	}

	public String getUserSwitch() {
		return userSwitch;
	}

	public void setUserSwitch(String userSwitch) {
		this.userSwitch = userSwitch;
	}

	public String getPaySwitch() {
		return paySwitch;
	}

	public void setPaySwitch(String paySwitch) {
		this.paySwitch = paySwitch;
	}
}
