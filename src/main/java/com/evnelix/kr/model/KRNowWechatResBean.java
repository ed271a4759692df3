/*
 * Serializable holder for two independent strings, sign and ori; nothing checks or links them.
 */
package com.evnelix.kr.model;

import java.io.Serializable;

public class KRNowWechatResBean implements Serializable {
	private String sign;
	private String ori;

	public String getSign() {
		return sign;
	}

	public String getOri() {
		return ori;
	}

	public void setOri(String ori) {
		this.ori = ori;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
