/*
 * Holds one sponsorship record as private string fields, each read and written through a plain
 * getter and setter with no checks. The amount and date are kept as text, so any sum or date
 * comparison requires parsing by the caller, and unset fields read as null.
 */
package com.ixtetor.bean;

import java.io.Serializable;

/**
 * 赞助计划
 *
 */
public class MagReward implements Serializable{

	//打赏id
	private String rwId;
	//赞助人
	private String usersn;
	//赞助帕帕
	private String rewardAccount;
	//赞助小计
	private String rewardAmount;
	//赞助人账号
	private String account;
	//赞助人昵称
	private String rewardNick;
	//赞助人头像
	private String rewardHeadImgUrl;
	//赞助信息
	private String userDesc;
	//赞助日期
	private String writeDate;
	
	public String getRwId() {
		return rwId;
	}
	public void setRwId(String rwId) {
		this.rwId = rwId;
	}
	/**
	 * The field usersn is all lowercase, so its accessors are getUsersn and setUsersn rather than
	 * a camel-cased form.
	 */
	public String getUsersn() {
		return usersn;
	}
	public void setUsersn(String usersn) {
		this.usersn = usersn;
	}
	/**
	 * Kept distinct from account; the class does not link the two.
	 */
	public String getRewardAccount() {
		return rewardAccount;
	}
	public void setRewardAccount(String rewardAccount) {
		this.rewardAccount = rewardAccount;
	}
	public String getRewardAmount() {
		return rewardAmount;
	}
	public void setRewardAmount(String rewardAmount) {
		this.rewardAmount = rewardAmount;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getRewardNick() {
		return rewardNick;
	}
	public void setRewardNick(String rewardNick) {
		this.rewardNick = rewardNick;
	}
	public String getRewardHeadImgUrl() {
		return rewardHeadImgUrl;
	}
	public void setRewardHeadImgUrl(String rewardHeadImgUrl) {
		this.rewardHeadImgUrl = rewardHeadImgUrl;
	}
	public String getUserDesc() {
		return userDesc;
	}
	public void setUserDesc(String userDesc) {
		this.userDesc = userDesc;
	}
	public String getWriteDate() {
		return writeDate;
	}
	public void setWriteDate(String writeDate) {
		this.writeDate = writeDate;
	}
}
