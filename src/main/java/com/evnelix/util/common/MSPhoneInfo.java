/*
 * Carries phone identity data for two SIM slots plus a default-slot id and a count, and serializes
 * it to JSON. Every string field starts as an empty string, and its setter ignores null, so string
 * values are never null. toJson writes defid, size and the five string fields of each slot under
 * the JSON_PHONE_* keys. toString wraps toJson and returns an empty string on failure.
 */
package com.evnelix.util.common;

import org.json.JSONObject;

public class MSPhoneInfo {
	public static final String JSON_PHONE_INFO="phoneinfo";
	public static final String JSON_PHONE_DEFID="defId";
	public static final String JSON_PHONE_SIZE="size";
	
	public static final String JSON_PHONE_STATE1="state1";
	public static final String JSON_PHONE_IMSI1="imsi1";
	public static final String JSON_PHONE_IMEI1="imei1";
	public static final String JSON_PHONE_ICCID1="iccid1";
	public static final String JSON_PHONE_SMSSC1="smssc1";
	public static final String JSON_PHONE_PHONENUM1="phonenum1";
	
	public static final String JSON_PHONE_STATE2="state2";
	public static final String JSON_PHONE_IMSI2="imsi2";
	public static final String JSON_PHONE_IMEI2="imei2";
	public static final String JSON_PHONE_ICCID2="iccid2";
	public static final String JSON_PHONE_SMSSC2="smssc2";
	public static final String JSON_PHONE_PHONENUM2="phonenum2";
	
	/**
	 * The default id and size start at 0 until a caller sets them; nothing here checks them
	 * against the two slots.
	 */
	private int defid=0;
	private int size=0;
	
	/**
	 * Slot 1 fields. The state is an int defaulting to 0, and the strings default to empty.
	 */
	private int state1=0;
	private String imsi1="";
	private String imei1="";
	private String iccid1="";
	private String smssc1="";
	private String phonenum1="";
	
	
	/**
	 * Slot 2 mirrors slot 1 field for field, with the same defaults and the same null-ignoring
	 * setters.
	 */
	private int state2=0;
	private String imsi2="";
	private String imei2="";
	private String iccid2="";
	private String smssc2="";
	private String phonenum2="";
	public int getDefId() {
		return defid;
	}
	public void setDefId(int defId) {
		this.defid = defId;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public int getState1() {
		return state1;
	}
	public void setState1(int state1) {
		this.state1 = state1;
	}
	public String getImsi1() {
		return imsi1;
	}
	/**
	 * Passing null keeps the previous value instead of clearing it. To reset a field, pass an
	 * empty string. Every String setter in this class behaves the same way.
	 */
	public void setImsi1(String imsi1) {
		if(imsi1!=null)
		{
			this.imsi1 = imsi1;
		}
	}
	public String getImei1() {
		return imei1;
	}
	public void setImei1(String imei1) {
		if(imei1!=null)
		{
			this.imei1 = imei1;
		}
	}
	public String getIccid1() {
		return iccid1;
	}
	public void setIccid1(String iccid1) {
		if(iccid1!=null)
		{
			this.iccid1 = iccid1;
		}
	}
	public String getSmssc1() {
		return smssc1;
	}
	public void setSmssc1(String smssc1) {
		if(smssc1!=null)
		{
			this.smssc1 = smssc1;
		}
	}
	public String getPhonenum1() {
		return phonenum1;
	}
	public void setPhonenum1(String phonenum1) {
		if(phonenum1!=null)
		{
			this.phonenum1 = phonenum1;
		}
	}
	public int getState2() {
		return state2;
	}
	/**
	 * The state setters accept any int; no range is enforced.
	 */
	public void setState2(int state2) {
		this.state2 = state2;
	}
	public String getImsi2() {
		return imsi2;
	}
	public void setImsi2(String imsi2) {
		if(imsi2!=null)
		{
			this.imsi2 = imsi2;
		}
	}
	public String getImei2() {
		return imei2;
	}
	public void setImei2(String imei2) {
		if(imei2!=null)
		{
			this.imei2 = imei2;
		}
	}
	public String getIccid2() {
		return iccid2;
	}
	public void setIccid2(String iccid2) {
		if(iccid2!=null)
		{
			this.iccid2 = iccid2;
		}
	}
	public String getSmssc2() {
		return smssc2;
	}
	public void setSmssc2(String smssc2) {
		if(smssc2!=null)
		{
			this.smssc2 = smssc2;
		}
	}
	public String getPhonenum2() {
		return phonenum2;
	}
	public void setPhonenum2(String phonenum2) {
		if(phonenum2!=null)
		{
			this.phonenum2 = phonenum2;
		}
	}
	
	/**
	 * Because no string field can be null, every string key appears in the output, at least as an
	 * empty string. The two state fields are not written, even though JSON_PHONE_STATE1 and
	 * JSON_PHONE_STATE2 are defined.
	 */
	public JSONObject toJson() throws Exception
	{
		JSONObject obj=new JSONObject();
		obj.put(JSON_PHONE_DEFID, defid);
		obj.put(JSON_PHONE_SIZE, size);
		
		obj.put(JSON_PHONE_IMSI1, imsi1);
		obj.put(JSON_PHONE_IMEI1, imei1);
		obj.put(JSON_PHONE_ICCID1, iccid1);
		obj.put(JSON_PHONE_SMSSC1, smssc1);
		obj.put(JSON_PHONE_PHONENUM1, phonenum1);
		
		obj.put(JSON_PHONE_IMSI2, imsi2);
		obj.put(JSON_PHONE_IMEI2, imei2);
		obj.put(JSON_PHONE_ICCID2, iccid2);
		obj.put(JSON_PHONE_SMSSC2, smssc2);
		obj.put(JSON_PHONE_PHONENUM2, phonenum2);
		
		return obj;
	}
	
	/**
	 * Any exception from toJson is printed and turned into an empty string, so toString itself
	 * never throws.
	 */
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
