package com.evnelix.kr.model;

import java.io.Serializable;

public class KRUniconResBean implements Serializable {
	private String spid;
	private String sysprovider;
	private String orderid;
	private String mode;

	public String getSpid() {
		return spid;
	}

	public String getSysprovider() {
		return sysprovider;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getMode() {
		return mode;
	}
}
