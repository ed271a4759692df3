/*
 * Holds one log entry with its author, content, media, counters and flags, plus fields for a
 * linked fan work and a related item. Flags arrive as strings and the boolean helpers turn them
 * into true or false by comparing text, so callers should use those rather than compare raw
 * fields. Most fields are public; the fan-work, relation and isVip fields are private behind
 * accessors.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志详情
 * 
 */
public class LogDetail implements Serializable {

	public String piId; // 项目id
	public String pliId; // 企划日志id
	public String projectName; // 项目名称
	public String userNick; // 用户昵称
	public String userRole; // 角色
	public String content; // 日志内容
	public String mediaType;//1正常文本 2#表情代码$ 3:url 4:html链接
	public String account; // 用户账户
	public String sex; // 性别
	public String headImgUrl; // 头像
	public String resTitle; // 资源标题
	public String resNum; // 资源编号
	public String createDate; // 创建时间
	public List<String> imgUrlList; // 原图片地址
	public List<String> thumbImgUrlList; // 缩略图列表
	public String videoUrl; // 录像地址
	public String videoCoverUrl; // 录像封面地址
	public ArrayList<String> resLinks; // 资源书签组
	public String logType; // 日志类型
	public String logSubType; // 日志子类型
	public String extraImgUrl; // 额外图片地址
	public String extraMsg; // 额外消息
	public String lvNo;
	public String oscarActiveId; // 活动ID
	public String questionType; // 问答方式
	public String actorAccount;
	/**
	 * Counts are ints, so a missing value reads as 0, unlike the string fields, which read as
	 * null.
	 */
	public int praiseNums; // 点赞数
	public int commentNums; // 评论/回复数
	public String isLike; // 是否点过赞
	public String isAttention; // 是否关注
	public String isRecommended; // 是否推荐
	private String isVip;//是否vip
	
	public MsgInfo msgInfo; // 消息提示
	private String fId;//同人志id
	private String fanName;//同人志名称
	private String fanDesc;//同人志描述
	private String fcId;//同人志章id
	private String coverUrl;//封面地址
	private String viewChapterCnt;
	private String relId;//关联ID
	private String relAccount;//关联人的账号
	private String relImgUrl;//关联图片URL
	private String relContent;//关联内容
	private String relTitle;//关联标题

	public String permissionType; // 	(同人志权限0无1有)
	public String havePermission; // (推荐等权限0无1有)

	public String getIsVip() {
		return isVip;
	}

	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}

	/**
	 * True only when logType is exactly "2"; calling equals on the constant makes a null logType
	 * give false instead of throwing.
	 */
	public boolean isChat() {
		return "2".equals(logType);
	}

	/**
	 * Same test against userRole: only "2" counts and null gives false.
	 */
	public boolean isActor() {
		return "2".equals(userRole);
	}

	/**
	 * Unlike isLike and isAttention this check ignores case, so "y" and "Y" both return true; null
	 * returns false.
	 */
	public boolean isRecommeded() {
		return "Y".equalsIgnoreCase(isRecommended);
	}

	/**
	 * Shares its name with the isLike field, which Java allows since fields and methods have
	 * separate namespaces; only an exact uppercase "Y" returns true.
	 */
	public boolean isLike() {
		return "Y".equals(isLike);
	}

	/**
	 * Exact "Y" only; "y", "N", null and any other value give false.
	 */
	public boolean isAttention() {
		return "Y".equals(isAttention);
	}

	public String getfId() {
		return fId;
	}

	public void setfId(String fId) {
		this.fId = fId;
	}

	public String getFanName() {
		return fanName;
	}

	public void setFanName(String fanName) {
		this.fanName = fanName;
	}

	public String getFanDesc() {
		return fanDesc;
	}

	public void setFanDesc(String fanDesc) {
		this.fanDesc = fanDesc;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getViewChapterCnt() {
		return viewChapterCnt;
	}

	public void setViewChapterCnt(String viewChapterCnt) {
		this.viewChapterCnt = viewChapterCnt;
	}


	public String getFcId() {
		return fcId;
	}

	public void setFcId(String fcId) {
		this.fcId = fcId;
	}

	public String getRelId() {
		return relId;
	}

	public void setRelId(String relId) {
		this.relId = relId;
	}

	public String getRelAccount() {
		return relAccount;
	}

	public void setRelAccount(String relAccount) {
		this.relAccount = relAccount;
	}

	public String getRelImgUrl() {
		return relImgUrl;
	}

	public void setRelImgUrl(String relImgUrl) {
		this.relImgUrl = relImgUrl;
	}

	public String getRelContent() {
		return relContent;
	}

	public void setRelContent(String relContent) {
		this.relContent = relContent;
	}

	public String getRelTitle() {
		return relTitle;
	}

	public void setRelTitle(String relTitle) {
		this.relTitle = relTitle;
	}

}
