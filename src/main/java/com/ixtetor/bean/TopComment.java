/*
 * Models a featured-review response: a top-level result code and message, plus one CommentData
 * holding the review's ids, author profile, badge flags, counts, floor, timestamp, content and
 * display switches. Every value is a String, flags included, so callers compare text such as
 * "true" rather than booleans. Both classes are Serializable with the version id left to the
 * runtime, so adding or removing fields changes the computed id and breaks reading older copies.
 */
package com.ixtetor.bean;

import java.io.Serializable;

/**
 * 精彩影评
 */
@SuppressWarnings("serial")
public class TopComment implements Serializable{
 
	/**
	 * These fields are capitalized, so the setters below assign them without this; the lowercase
	 * parameter names do not shadow them.
	 */
	private String      Result;		// 操作结果
	private String      Desc;			// 提示信息
	private CommentData Data;			// 各字段
	
	
	/**
	 * Static nested, so it can be created without a TopComment instance. It is itself
	 * Serializable, which lets the outer Data field serialize; a non-serializable field value
	 * would throw NotSerializableException.
	 */
	public static class CommentData implements Serializable {
		
		private String	account;        	//userToken
		private String	fId;				//影评ID
		private String	userRole;			//关注标签
		private String	isLike;      		//是否点过喜欢标识，
		private String	piId;         		//本影片id
		private String	pcId;				//评论父ID
		private String	userAccount;		//用户id
		private String	userNick;			//用户昵称
		private String	headImgUrl;			//用户头像
		private String	lvNo;				//用户级别
		private String	userType;			//用户类型
		/**
		 * This flag and the badge flags after it hold text such as "true" or "false", not
		 * booleans.
		 */
		private String	isFirstBlood;		//是否是第一个评论标识 true,false
		private String	isBigPapa;			//是否是大爷标识
		private String	isPapa;				//是否是爷标识
		private String	isOwner;			//是否是影片公司标识
		
		/**
		 * Counts and the floor are Strings, so parse them before comparing or adding.
		 */
		private String	likeNums;			//喜欢数
		private String	replyNums;			//回复数
		private String	floor;				//楼层
		private String	createDate;			//创建时间
		private String	content;			//内容
		
		private String	isNotShowReply;		//是否显示回复标签标识
		private String	isNotShowNum;		// 不显示楼层
		/**
		 * A separate field from replyNums, with its own accessors; nothing keeps the two equal.
		 */
		private String	replyNum; 			//回复条数
		private String isVip;
		public String getAccount() {
			return account;
		}
		public void setAccount(String account) {
			this.account = account;
		}
		/**
		 * The accessor name keeps the lowercase f (getfId), so use that exact spelling.
		 */
		public String getfId() {
			return fId;
		}
		public void setfId(String fId) {
			this.fId = fId;
		}		
		public String getUserRole() {
			return userRole;
		}
		public void setUserRole(String userRole) {
			this.userRole = userRole;
		}
		public String getIsLike() {
			return isLike;
		}
		public void setIsLike(String isLike) {
			this.isLike = isLike;
		}
		public String getPiId() {
			return piId;
		}
		public void setPiId(String piId) {
			this.piId = piId;
		}
		public String getPcId() {
			return pcId;
		}
		public void setPcId(String pcId) {
			this.pcId = pcId;
		}
		public String getUserAccount() {
			return userAccount;
		}
		public void setUserAccount(String userAccount) {
			this.userAccount = userAccount;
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
		public String getLvNo() {
			return lvNo;
		}
		public void setLvNo(String lvNo) {
			this.lvNo = lvNo;
		}
		public String getUserType() {
			return userType;
		}
		public void setUserType(String userType) {
			this.userType = userType;
		}
		public String getIsFirstBlood() {
			return isFirstBlood;
		}
		public void setIsFirstBlood(String isFirstBlood) {
			this.isFirstBlood = isFirstBlood;
		}
		public String getIsBigPapa() {
			return isBigPapa;
		}
		public void setIsBigPapa(String isBigPapa) {
			this.isBigPapa = isBigPapa;
		}
		public String getIsPapa() {
			return isPapa;
		}
		public void setIsPapa(String isPapa) {
			this.isPapa = isPapa;
		}
		public String getIsOwner() {
			return isOwner;
		}
		public void setIsOwner(String isOwner) {
			this.isOwner = isOwner;
		}
		public String getLikeNums() {
			return likeNums;
		}
		public void setLikeNums(String likeNums) {
			this.likeNums = likeNums;
		}
		public String getReplyNums() {
			return replyNums;
		}
		public void setReplyNums(String replyNums) {
			this.replyNums = replyNums;
		}
		public String getFloor() {
			return floor;
		}
		public void setFloor(String floor) {
			this.floor = floor;
		}
		public String getCreateDate() {
			return createDate;
		}
		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getIsNotShowReply() {
			return isNotShowReply;
		}
		public void setIsNotShowReply(String isNotShowReply) {
			this.isNotShowReply = isNotShowReply;
		}	
		public String getIsNotShowNum() {
			return isNotShowNum;
		}
		public void setIsNotShowNum(String isNotShowNum) {
			this.isNotShowNum = isNotShowNum;
		}
		public String getReplyNum() {
			return replyNum;
		}
		public void setReplyNum(String replyNum) {
			this.replyNum = replyNum;
		}
		public String getIsVip() { return isVip; }
		public void setIsVip(String isVip) { this.isVip = isVip; }

	}


	public String getResult() {
		return Result;
	}
	public void setResult(String result) {
		Result = result;
	}
	public String getDesc() {
		return Desc;
	}
	public void setDesc(String desc) {
		Desc = desc;
	}
	/**
	 * Returns the stored CommentData instance itself, so changes made through it alter this
	 * object; it is null until set.
	 */
	public CommentData getData() {
		return Data;
	}
	public void setData(CommentData data) {
		Data = data;
	}
}
