/*
 * Holds a list of order URL strings; unlike the other model beans, it is not Serializable.
 */
package com.evnelix.kr.model;

import java.util.List;

public class KRPayListResItemUrls {
	private List<String> orderurls;

	public void setOrderurls(List<String> orderurls) {
		this.orderurls = orderurls;
	}

	public List<String> getOrderurls() {
		return orderurls;
	}
}
