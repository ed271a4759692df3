package com.evnelix.kr.model;

import java.io.Serializable;

/**
 * Order request; JsonUtils.parseObj2JsonObj sends every field under its own name.
 */
public class KRRequestBean implements Serializable {
	private String deviceid = "";
	private String imsi = "";
	private String imei = "";
	private String iccid = "";
	private int amount;
	private String cbinfo = "";
	private String cburl = "";
	private String cid = "";
	private int count;
	private String pdesc = "";
	private String cporderid = "";
	private String pname = "";
	private int ptype;
	private String appid = "";
	private String fp = "";
	private String sdkversion = "";
	private String subchannel = "";
	private String appver = "";
	private String appvercode = "";

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCbinfo(String cbinfo) {
		this.cbinfo = cbinfo;
	}

	public void setCburl(String cburl) {
		this.cburl = cburl;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPdesc(String pdesc) {
		this.pdesc = pdesc;
	}

	public void setCporderid(String cporderid) {
		this.cporderid = cporderid;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public void setPtype(int ptype) {
		this.ptype = ptype;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setFp(String fp) {
		this.fp = fp;
	}

	public void setSdkversion(String sdkversion) {
		this.sdkversion = sdkversion;
	}

	public void setSubchannel(String subchannel) {
		this.subchannel = subchannel;
	}

	public void setAppver(String appver) {
		this.appver = appver;
	}

	public void setAppvercode(String appvercode) {
		this.appvercode = appvercode;
	}
}
