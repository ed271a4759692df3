package com.evnelix.util.json;

import org.json.JSONObject;

/**
 * The order part of an ms_order request; sign is the order's own share of the request signature.
 */
public class MSOrderInfo {
	private JSONObject orderinfo = new JSONObject();
	private String sign = "";

	public JSONObject toJson() throws Exception {
		return orderinfo;
	}

	public String getSign() {
		return sign;
	}
}
