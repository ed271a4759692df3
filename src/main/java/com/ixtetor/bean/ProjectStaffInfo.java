/*
 * Carries a film's staff block: release time and its background image, a release-state type code,
 * the points needed to view staff, ids for the film and a review, the review author and write
 * time, and an unlock flag. All values are Strings, and the accessors only copy them in and out
 * with no parsing or checks.
 */
package com.ixtetor.bean;

import java.io.Serializable;

/**
 * 制作人员
 */
@SuppressWarnings("serial")
public class ProjectStaffInfo implements Serializable  {
	
	private String	mPartTime;		//上映时间
	private String  mPartUrl;		//上映时间背景图
 	/**
 	 * Because this is a String, compare it with "1" or "11" as text rather than as a number.
 	 */
 	private String  mType;			//投票项 -->1 非上映状态; -->11 上映状态
	private String  mUnlockJpoint;	//查看制作人员所需积分
	private String  mId;			//电影id
	/**
	 * Stored as the text "true" or "false", not as a boolean.
	 */
	private String 	isUnlocked;		//是否已解锁 true false 
	private String  mpName;			//影评作者
	private String  mpId;			//影评用户id
	private String  mpIdFeature;	//影评id
	/**
	 * 影评发表时间
	 */
	private String writeTime;
	
	public String getIsUnlocked() {
		return isUnlocked;
	}
	public void setIsUnlocked(String isUnlocked) {
		this.isUnlocked = isUnlocked;
	}
	/**
	 * Accessor names keep the field's lowercase m (getmPartTime, not getMPartTime), so use that
	 * spelling when calling these methods or adding new ones.
	 */
	public String getmPartTime() {
		return mPartTime;
	}
	public void setmPartTime(String mPartTime) {
		this.mPartTime = mPartTime;
	}
	public String getmPartUrl() {
		return mPartUrl;
	}
	public void setmPartUrl(String mPartUrl) {
		this.mPartUrl = mPartUrl;
	}
	public String getmType() {
		return mType;
	}
	public void setmType(String mType) {
		this.mType = mType;
	}
	public String getmUnlockJpoint() {
		return mUnlockJpoint;
	}
	public void setmUnlockJpoint(String mUnlockJpoint) {
		this.mUnlockJpoint = mUnlockJpoint;
	}
	public String getmId() {
		return mId;
	}
	public void setmId(String mId) {
		this.mId = mId;
	}
	public String getMpName() {
		return mpName;
	}
	public void setMpName(String mpName) {
		this.mpName = mpName;
	}
	public String getMpId() {
		return mpId;
	}
	public void setMpId(String mpId) {
		this.mpId = mpId;
	}
	public String getMpIdFeature() {
		return mpIdFeature;
	}
	public void setMpIdFeature(String mpIdFeature) {
		this.mpIdFeature = mpIdFeature;
	}
	public String getWriteTime() {
		return writeTime;
	}
	public void setWriteTime(String writeTime) {
		this.writeTime = writeTime;
	}
	
}
