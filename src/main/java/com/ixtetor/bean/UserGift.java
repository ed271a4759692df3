/*
 * Serializable record of one gift event, holding gift details, the giving date, the operator's
 * account, name, message and head image, and reply and notify text. Every field is private and
 * exposed through a getter and setter pair that reads or writes it with no checks, so any value,
 * including null, passes through unchanged. Flags such as haveReply and haveOpend and amounts such
 * as giftPrice and giftJpoint are kept as strings, so callers compare or parse them themselves.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class UserGift implements Serializable {
	private String ggId;
	private String giftId;
	private String giftImg;
	/**
	 * giftJpoint and giftPrice are strings; a caller summing them must parse each and handle null
	 * or non-numeric text.
	 */
	private String giftJpoint;
	private String giftModuleId;
	private String giftName;
	private String giftPrice;
	private String giftThumbImg;
	private String giftType;
	/**
	 * givingDate is a plain string with no format enforced here, so any date parsing depends on
	 * the format the sender used.
	 */
	private String givingDate;
	private String haveReply;
	private String oprAccount;
	private String oprMsg;
	private String oprName;

	/**
	 * 是否已经开启
	 */
	private String haveOpend;

	/**
	 * 通知消息
	 */
	private String notifyMsg;

	private String oprHeadImgUrl;

	/**
	 * 回复信息
	 */
	private String replyMsg;
	
	public String getHaveOpend() {
		return haveOpend;
	}
	public void setHaveOpend(String haveOpend) {
		this.haveOpend = haveOpend;
	}
	public String getNotifyMsg() {
		return notifyMsg;
	}
	public void setNotifyMsg(String notifyMsg) {
		this.notifyMsg = notifyMsg;
	}
	public String getOprHeadImgUrl() {
		return oprHeadImgUrl;
	}
	public void setOprHeadImgUrl(String oprHeadImgUrl) {
		this.oprHeadImgUrl = oprHeadImgUrl;
	}
	public String getReplyMsg() {
		return replyMsg;
	}
	public void setReplyMsg(String replyMsg) {
		this.replyMsg = replyMsg;
	}
	public String getGgId() {
		return ggId;
	}
	public void setGgId(String ggId) {
		this.ggId = ggId;
	}
	public String getGiftId() {
		return giftId;
	}
	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}
	public String getGiftImg() {
		return giftImg;
	}
	public void setGiftImg(String giftImg) {
		this.giftImg = giftImg;
	}
	public String getGiftJpoint() {
		return giftJpoint;
	}
	public void setGiftJpoint(String giftJpoint) {
		this.giftJpoint = giftJpoint;
	}
	public String getGiftModuleId() {
		return giftModuleId;
	}
	public void setGiftModuleId(String giftModuleId) {
		this.giftModuleId = giftModuleId;
	}
	public String getGiftName() {
		return giftName;
	}
	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
	public String getGiftPrice() {
		return giftPrice;
	}
	public void setGiftPrice(String giftPrice) {
		this.giftPrice = giftPrice;
	}
	public String getGiftThumbImg() {
		return giftThumbImg;
	}
	public void setGiftThumbImg(String giftThumbImg) {
		this.giftThumbImg = giftThumbImg;
	}
	public String getGiftType() {
		return giftType;
	}
	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}
	public String getGivingDate() {
		return givingDate;
	}
	public void setGivingDate(String givingDate) {
		this.givingDate = givingDate;
	}
	public String getHaveReply() {
		return haveReply;
	}
	public void setHaveReply(String haveReply) {
		this.haveReply = haveReply;
	}
	public String getOprAccount() {
		return oprAccount;
	}
	public void setOprAccount(String oprAccount) {
		this.oprAccount = oprAccount;
	}
	public String getOprMsg() {
		return oprMsg;
	}
	public void setOprMsg(String oprMsg) {
		this.oprMsg = oprMsg;
	}
	public String getOprName() {
		return oprName;
	}
	public void setOprName(String oprName) {
		this.oprName = oprName;
	}

}
