/*
 * One payment-list entry with strings fp and orderurl and an int ptype.
 */
package com.evnelix.kr.model;

import java.io.Serializable;

public class KRPayListResItem implements Serializable {
	private String fp;
	/**
	 * Public, so it can be changed without setPtype; it starts at 0.
	 */
	public int ptype;
	private String orderurl;

	public String getFp() {
		return fp;
	}

	public void setFp(String fp) {
		this.fp = fp;
	}

	public int getPtype() {
		return ptype;
	}

	public void setPtype(int ptype) {
		this.ptype = ptype;
	}

	public String getOrderurl() {
		return orderurl;
	}

	public void setOrderurl(String orderurl) {
		this.orderurl = orderurl;
	}
}
