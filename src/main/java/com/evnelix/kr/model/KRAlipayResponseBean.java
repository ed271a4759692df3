package com.evnelix.kr.model;

import java.io.Serializable;

/**
 * Order answer of the pay server; JsonUtils.parsejson fills the fields by name.
 */
public class KRAlipayResponseBean extends KRModel implements Serializable {
	private int status;
	private String msg;
	private KRAlipayResBean res;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public KRAlipayResBean getRes() {
		return res;
	}
}
