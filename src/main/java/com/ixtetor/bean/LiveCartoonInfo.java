package com.ixtetor.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Carries the details of one animation episode: project and episode texts, unlock costs,
 * permission and auto-unlock flags, neighbouring episode ids, crew, comments and page list. Most
 * fields are public and set directly, while the costs, unlock flags, advance flags, name and grade
 * are private behind getters and setters; isChased is public yet also has accessors. Y/N style
 * flags stay strings, so callers compare text.
 */
public class LiveCartoonInfo implements Serializable {

	public String piId; // 项目id
	public String projectName; // 项目名称
	public String projectAuthor; // 项目作者
	public String projectDesc; // 项目描述
	public String projectDescOriginal; // 原文项目描述
	public String projectOriginalUrl; // 原文地址
	public String haveProjectMovie; // 是否有项目电影
	public String cartoonCoverUrl; // 企划封面
	public String cartoonTitle; // 动画标题
	public String cartoonDesc; // 动画简介
	public String readPermision; // 是否具有阅读权限
	/**
	 * Private with getjPoint and setjPoint, while unlockJpoint below is public; both hold a point
	 * cost and nothing here keeps them equal.
	 */
	private int jPoint; // 解锁需要的j点
	private int coupon; // 解锁需要点券
	public String haveDubbing; // 是否有配音
	public String haveDubbingPermission;
	public long shareTimeLimit;
	public String isChased; // 是否已追

	public ArrayList<ProjectCrew> projectCrewList; // 企划组
	public ArrayList<Comment> projectCommentList; // 吐槽列表

	public String lastIsFree; // 上一集是否免费
	public String lastLcId; // 上一集
	public String nextIsFree; // 下一集是否免费
	public String nextLcId; // 下一集
	public String downloadLinkAndroid; // 安卓下载地址
	public String activeShareSwitch; // 活动分享开关
	public String shareUrl; // 分享地址

	public String title; // 公共描述（吐槽/更新）
	public String episodeNo; // 集数
	public ArrayList<CartoonPage> listCartoonPage; // 对应页面
	/**
	 * The episode number is held twice, as text in episodeNo and as an int here, and nothing keeps
	 * the two in step.
	 */
	public int currentEpisode; // 第几集
	public String coverUrl; // 封面地址
	public int unlockJpoint; // 解锁需要的j点
	private String liveCartoonName; // JP动画名称
	private String isAutoUnlock; // 是否可以自动解锁
	private String autoUnlock; // 是否自动解锁
	private String vipAdvance;//超前vip阅读
	/**
	 * Expected as Y or N per its note, but nothing here checks the value.
	 */
	private String nextVipAdvance;//能否超前阅读下一集 Y/N
	private String lastVipAdvance;//能否超前阅读上一集 Y/N
	private int grade;

	public String getVipAdvance() {
		return vipAdvance;
	}

	public void setVipAdvance(String aVipAdvance) {
		vipAdvance = aVipAdvance;
	}

	public String getNextVipAdvance() {
		return nextVipAdvance;
	}

	public void setNextVipAdvance(String aNextVipAdvance) {
		nextVipAdvance = aNextVipAdvance;
	}

	public String getLastVipAdvance() {
		return lastVipAdvance;
	}

	public void setLastVipAdvance(String aLastVipAdvance) {
		lastVipAdvance = aLastVipAdvance;
	}

	public int getjPoint() {
		return jPoint;
	}

	public void setjPoint(int jPoint) {
		this.jPoint = jPoint;
	}

	public int getCoupon() {
		return coupon;
	}

	public void setCoupon(int coupon) {
		this.coupon = coupon;
	}

	public String getIsAutoUnlock() {
		return isAutoUnlock;
	}

	public void setIsAutoUnlock(String isAutoUnlock) {
		this.isAutoUnlock = isAutoUnlock;
	}

	public String getAutoUnlock() {
		return autoUnlock;
	}

	public void setAutoUnlock(String autoUnlock) {
		this.autoUnlock = autoUnlock;
	}

	public String getLiveCartoonName() {
		return liveCartoonName;
	}

	public String getIsChased() {
		return isChased;
	}

	public void setIsChased(String aIsChased) {
		isChased = aIsChased;
	}

	public void setLiveCartoonName(String liveCartoonName) {
		this.liveCartoonName = liveCartoonName;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

}
