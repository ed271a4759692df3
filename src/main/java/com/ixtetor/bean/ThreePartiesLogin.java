/*
 * Serializable public-field result of a third-party login, covering profile, token, VIP, points,
 * counts, vote and share details, plus a nested MsgInfo.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class ThreePartiesLogin implements Serializable {

	public String userNick;
	public String account;
	public String mobile;
	public String address;
	public String userToken;
	public String flag;
	public String openId;
	public String user_type, u_desc, userSn, userThirdType;
	public String isVip, vipOutDt;
	public int jpoint;
	public int coupon;
	public String sex;
	public String follower_nums, favouite_nums;
	public int attention_nums;
	public String guideQuestionNo;
	public String writedate, imgurl;
	public String pwd;
	public String state, deviceType;
	public String haveCopy, cartoonCoverUrl, cartoonTitle, cartoonDesc,
			shareUrl;

	public String haveVote, voteMsg, voteImgUrl, rewardMount;
	public String way;

	public MsgInfo msgInfo;
	public String addJpoint;
	/**
	 * usersn and userSn are two separate fields that differ only in letter case. Each accessor
	 * pair below reads and writes its own field, so setting one leaves the other unchanged.
	 */
	public String usersn;
	public String needGuide;
	
	public String userRole;
	public String isManager;
	public String getUsersn() {
		return usersn;
	}

	public void setUsersn(String usersn) {
		this.usersn = usersn;
	}

	public String getUserSn() {
		return userSn;
	}

	public void setUserSn(String userSn) {
		this.userSn = userSn;
	}

}
