package com.evnelix.kr;

import java.io.Serializable;

/**
 * 用户的订单信息; KRPayRequestManager sends every field as JSON, so the field names are the keys.
 */
public class KRPayInfo implements Serializable {
	private String userid = "";
	private String cporderid = "";
	private int amount;
	private int count = 1;
	private String pname = "";
	private String pdesc = "";
	private String cbinfo = "";
	private String cburl = "";
	private String productid = "";
	private int ptype;
	private String fp = "";
	private String payindex = "";

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCporderid() {
		return cporderid;
	}

	public void setCporderid(String cporderid) {
		this.cporderid = cporderid;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPdesc() {
		return pdesc;
	}

	public void setPdesc(String pdesc) {
		this.pdesc = pdesc;
	}

	public String getCbinfo() {
		return cbinfo;
	}

	public void setCbinfo(String cbinfo) {
		this.cbinfo = cbinfo;
	}

	public String getCburl() {
		return cburl;
	}

	public void setCburl(String cburl) {
		this.cburl = cburl;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public int getPtype() {
		return ptype;
	}

	public void setPtype(int ptype) {
		this.ptype = ptype;
	}

	public String getFp() {
		return fp;
	}

	public void setPayindex(String payindex) {
		this.payindex = payindex;
	}
}
