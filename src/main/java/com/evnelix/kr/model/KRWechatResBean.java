package com.evnelix.kr.model;

import java.io.Serializable;

public class KRWechatResBean implements Serializable {
	private String appid;
	private String partnerid;
	private String prepayid;
	private String packagestr;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getPackagestr() {
		return packagestr;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
