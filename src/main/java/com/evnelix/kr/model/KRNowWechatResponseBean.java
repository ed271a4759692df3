package com.evnelix.kr.model;

import java.io.Serializable;

/**
 * Order answer of the pay server; JsonUtils.parsejson fills the fields by name.
 */
public class KRNowWechatResponseBean extends KRModel implements Serializable {
	private int status;
	private String msg;
	private KRNowWechatResBean res;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public KRNowWechatResBean getRes() {
		return res;
	}
}
