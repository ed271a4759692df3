/*
 * Holds one invitation record as string fields read and written through plain getters and setters,
 * with no validation. Amounts, point totals and counts are strings, so numeric use needs parsing
 * by the caller, and any field never set reads as null.
 */
package com.ixtetor.bean;

import java.io.Serializable;

/**
 * 邀请人信息
 *
 */
public class InvitedList implements Serializable{
    //奖励金额
    private String rewardAmt;
    //奖励类型
    private String rewardType;
    //邀请人账号
    private String account;
    //邀请人昵称
    private String userNick;
    //头像
    private String headImgUrl;
    //奖励j点
    private String rewardJpoint;
    //总奖励j点
    private String totalRewardJpoint;
    //邀请次数
    private String inviteNum;
    //邀请状态
    private String invitedState;
	//邀请成功次数
	private String inviteSuccNum;
    
    public String getRewardAmt() {
		return rewardAmt;
	}
	public void setRewardAmt(String rewardAmt) {
		this.rewardAmt = rewardAmt;
	}
	public String getRewardType() {
		return rewardType;
	}
	public void setRewardType(String rewardType) {
		this.rewardType = rewardType;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getUserNick() {
		return userNick;
	}
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
	public String getHeadImgUrl() {
		return headImgUrl;
	}
	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}
	public String getRewardJpoint() {
		return rewardJpoint;
	}
	public void setRewardJpoint(String rewardJpoint) {
		this.rewardJpoint = rewardJpoint;
	}
	public String getTotalRewardJpoint() {
		return totalRewardJpoint;
	}
	public void setTotalRewardJpoint(String totalRewardJpoint) {
		this.totalRewardJpoint = totalRewardJpoint;
	}
	public String getInviteNum() {
		return inviteNum;
	}
	public void setInviteNum(String inviteNum) {
		this.inviteNum = inviteNum;
	}
	/**
	 * Returns the state exactly as stored; no set of allowed states is defined here, so callers
	 * compare the raw string.
	 */
	public String getInvitedState() {
		return invitedState;
	}
	public void setInvitedState(String invitedState) {
		this.invitedState = invitedState;
	}

	/**
	 * Kept separate from inviteNum, and nothing here ties the two, so a success count larger than
	 * the invite count is not rejected.
	 */
	public String getInviteSuccNum() {
		return inviteSuccNum;
	}

	public void setInviteSuccNum(String inviteSuccNum) {
		this.inviteSuccNum = inviteSuccNum;
	}
}
