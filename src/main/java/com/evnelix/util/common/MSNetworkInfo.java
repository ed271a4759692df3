/*
 * Holds a network type label and MAC address and serializes them to JSON; toString falls back to
 * an empty string if building the JSON fails.
 */
package com.evnelix.util.common;

import org.json.JSONObject;

public class MSNetworkInfo {
	public static final String JSON_NET_INFO="netinfo";
	public static final String JSON_NET_NETTYPE="nettype";
	public static final String JSON_NET_MAC="mac";
	
	private String nettype;
	private String mac;
	
	public String getNettype() {
		return nettype;
	}
	public void setNettype(String nettype) {
		this.nettype = nettype;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	
	public JSONObject toJson() throws Exception
	{
		JSONObject obj=new JSONObject();
		// With org.json, putting a null value removes the key, so a null field is simply absent
		// from the output.
		obj.put(JSON_NET_NETTYPE, nettype);
		obj.put(JSON_NET_MAC, mac);
		return obj;
	}
	
	@Override
	public String toString() {
		String str="";
		try
		{
			JSONObject json=toJson();
			str=json.toString();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			str="";
		}
		return str;
	}
	
}
