/*
 * Gson fills mData from the "Data" key with six string summary values, one TaskFriendShareInfo and
 * a list of InvitedList rows. All of them are private and reached through accessors. The accessors
 * are declared in a different order from the fields, which changes nothing because Gson binds by
 * field name.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.InvitedList;
import com.ixtetor.bean.TaskFriendShareInfo;

import java.util.List;

/**
 * 我邀请的好友列表响应实体。
 */
public class InviteFriendListResponse extends BaseResponse {

	@SerializedName("Data")
	public Data mData;

	public static class Data {
		/**
		 * These summary values are strings, so parse them before arithmetic; Integer.parseInt("")
		 * throws NumberFormatException, so guard empty values first.
		 */
		private String inviteSuccNum;
		private String inviteNum;
		private String inviteRuleUrl;
		private String totalRewardJpoint;
		private String vipDayNum;
		private String rewardType;
		/**
		 * Null when the reply has no shareInfo key, so check it before reading any of its fields.
		 */
		private TaskFriendShareInfo shareInfo;
		/**
		 * Null when the reply has no invitedList key, so an empty friend list may arrive as null
		 * rather than as an empty list.
		 */
		private List<InvitedList> invitedList;

		public String getRewardType() {
			return rewardType;
		}

		public void setRewardType(String rewardType) {
			this.rewardType = rewardType;
		}

		public String getVipDayNum() {
			return vipDayNum;
		}

		public void setVipDayNum(String vipDayNum) {
			this.vipDayNum = vipDayNum;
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

		public TaskFriendShareInfo getShareInfo() {
			return shareInfo;
		}

		public void setShareInfo(TaskFriendShareInfo shareInfo) {
			this.shareInfo = shareInfo;
		}

		public List<InvitedList> getInvitedList() {
			return invitedList;
		}

		public void setInvitedList(List<InvitedList> invitedList) {
			this.invitedList = invitedList;
		}

		public String getInviteRuleUrl() {
			return inviteRuleUrl;
		}

		public void setInviteRuleUrl(String inviteRuleUrl) {
			this.inviteRuleUrl = inviteRuleUrl;
		}

		public String getInviteSuccNum() {
			return inviteSuccNum;
		}

		public void setInviteSuccNum(String inviteSuccNum) {
			this.inviteSuccNum = inviteSuccNum;
		}
	}
}
