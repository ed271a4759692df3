/*
 * Describes the app's SDK configuration (ids, key, channel, uid, flags) and the list of supported
 * payment type codes, serialized to JSON. The constructor copies Pay_Type_List into ptlist, so
 * each new instance starts with those codes in array order. sdkver has no setter and debug has no
 * accessor here, so they keep their defaults of null and false. toJson turns ptlist into a JSON
 * array, and toString falls back to an empty string on failure.
 */
package com.evnelix.util.common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MSSdkInfo {
	public static final String JSON_SDK_INFO="sdkinfo";
	public static final String JSON_SDK_DEBUG="debug";
	public static final String JSON_SDK_APPID="appid";
	public static final String JSON_SDK_APPKEY="appkey";
	public static final String JSON_SDK_CHID="chid";
	public static final String JSON_SDK_SUID="suid";
	public static final String JSON_SDK_SDKVER="sdkver";
	public static final String JSON_SDK_PTLIST="ptlist";
	
	/**
	 * These codes are public and non-final. Pay_Type_List copies their values when the class is
	 * initialized, so reassigning a code later does not change the list.
	 */
	public static int Pay_Type_Alipay=801;
	public static int Pay_Type_WxPay=802;
	public static int Pay_Type_UnionPay=803;
	/**
	 * The order here, 801, 803, 802, is the order written to ptlist and to the JSON array.
	 */
	public static int[] Pay_Type_List={Pay_Type_Alipay,Pay_Type_UnionPay,Pay_Type_WxPay};
	
	
	private boolean debug;
	private String appid;
	private String appkey;
	private String channelid;
	private String sdkver;
	private String suid;
	/**
	 * Seeded by the constructor and not exposed through any method here, so its contents are
	 * always the codes from Pay_Type_List.
	 */
	private List<Integer> ptlist=new ArrayList<Integer>();
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getAppkey() {
		return appkey;
	}
	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}
	public String getChannelid() {
		return channelid;
	}
	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
	public String getSdkver() {
		return sdkver;
	}
	public String getSuid() {
		return suid;
	}
	public void setSuid(String suid) {
		this.suid = suid;
	}
	
	public MSSdkInfo()
	{
		for(int i:Pay_Type_List)
		{
			ptlist.add(i);
		}
		
	}
	
	public JSONObject toJson() throws Exception
	{
		JSONObject obj=new JSONObject();
		obj.put(JSON_SDK_APPID, appid);
		obj.put(JSON_SDK_APPKEY, appkey);
		obj.put(JSON_SDK_CHID, channelid);
		// sdkver is null unless set elsewhere, and org.json drops a key whose value is null, so
		// "sdkver" is then missing from the output.
		obj.put(JSON_SDK_SDKVER, sdkver);
		obj.put(JSON_SDK_DEBUG, debug);
		obj.put(JSON_SDK_SUID, suid);
		
		JSONArray list=new JSONArray();
		for(int i:ptlist)
		{
			list.put(i);
		}
		
		obj.put(JSON_SDK_PTLIST, list);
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
