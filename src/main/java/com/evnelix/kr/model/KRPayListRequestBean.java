/*
 * Serializable request bean with device, SIM, channel and app-version fields plus three Object
 * slots. Each field starts non-null: strings start empty, ptype starts as "901", ms_request as
 * "ms_enter", and the Object slots as empty strings. Setters store whatever they are given, null
 * included.
 */
package com.evnelix.kr.model;

import java.io.Serializable;

public class KRPayListRequestBean implements Serializable {
	/**
	 * The Object fields default to an empty string rather than null, and their setters accept any
	 * type.
	 */
	private Object locationInfo = "";
	private Object payInfo = "";
	/**
	 * ptype is a String here but an int in KRPayListResItem, so moving a value between them needs
	 * a conversion.
	 */
	private String ptype = "901";
	private String imsi = "";
	/**
	 * Starts as "ms_enter", where KROrderBean's ms_request starts as "ms_order".
	 */
	private String ms_request = "ms_enter";
	private String deviceid = "";
	private Object sdkinfo = "";
	private String imei = "";
	private String iccid = "";
	private String cpchannel = "";
	private String appver = "";
	private String appvercode = "";
	
	
	public String getAppver() {
		return appver;
	}
	public void setAppver(String appver) {
		this.appver = appver;
	}
	public String getAppvercode() {
		return appvercode;
	}
	public void setAppvercode(String appvercode) {
		this.appvercode = appvercode;
	}
	public String getCpchannel() {
		return cpchannel;
	}
	public void setCpchannel(String cpchannel) {
		this.cpchannel = cpchannel;
	}
	public String getIccid() {
		return iccid;
	}
	public void setIccid(String iccid) {
		this.iccid = iccid;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public Object getLocationInfo() {
		return locationInfo;
	}
	public void setLocationInfo(Object locationInfo) {
		this.locationInfo = locationInfo;
	}
	public Object getPayInfo() {
		return payInfo;
	}
	public void setPayInfo(Object payInfo) {
		this.payInfo = payInfo;
	}
	public String getPtype() {
		return ptype;
	}
	public void setPtype(String ptype) {
		this.ptype = ptype;
	}
	public String getImsi() {
		return imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public String getMs_request() {
		return ms_request;
	}
	public void setMs_request(String ms_request) {
		this.ms_request = ms_request;
	}
	public String getDeviceid() {
		return deviceid;
	}
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	public void setSdkinfo(Object sdkinfo) {
		this.sdkinfo = sdkinfo;
	}
	public Object getSdkinfo() {
		return sdkinfo;
	}
}
