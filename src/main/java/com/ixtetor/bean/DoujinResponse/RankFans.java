/*
 * Holds one ranked fan-work entry as twelve string properties, each with a plain getter and setter
 * that does no checking or conversion. Every field is a String, so Java serialization can write an
 * instance without extra work, and counts reach callers as text. All twelve keys also appear among
 * DoujinPage's properties.
 */
package com.ixtetor.bean.DoujinResponse;

import java.io.Serializable;

public class RankFans implements Serializable {

	private String author;
	private String coverUrl;
	/**
	 * The accessors for this field keep its lower-case f (getfId and setfId) instead of
	 * capitalising it.
	 */
	private String fId;
	private String fanDesc;
	private String fanName;
	private String fanTags;
	private String fcId;
	private String headImgUrl;
	/**
	 * Counts such as this one are held as strings, and string order puts "10" before "9", so parse
	 * them before sorting or doing arithmetic.
	 */
	private String praiseNum;
	private String readingAmt;
	private String updateState;
	private String viewChapterCnt;

	public String getfId() {
		return this.fId;
	}

	public void setfId(String fId) {
		this.fId = fId;
	}

	public String getFanName() {
		return this.fanName;
	}

	public void setFanName(String fanName) {
		this.fanName = fanName;
	}

	public String getFanDesc() {
		return this.fanDesc;
	}

	public void setFanDesc(String fanDesc) {
		this.fanDesc = fanDesc;
	}

	public String getCoverUrl() {
		return this.coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getViewChapterCnt() {
		return this.viewChapterCnt;
	}

	public void setViewChapterCnt(String viewChapterCnt) {
		this.viewChapterCnt = viewChapterCnt;
	}

	public String getUpdateState() {
		return this.updateState;
	}

	public void setUpdateState(String updateState) {
		this.updateState = updateState;
	}

	public String getReadingAmt() {
		return this.readingAmt;
	}

	public void setReadingAmt(String readingAmt) {
		this.readingAmt = readingAmt;
	}

	public String getPraiseNum() {
		return this.praiseNum;
	}

	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}

	public String getFcId() {
		return this.fcId;
	}

	public void setFcId(String fcId) {
		this.fcId = fcId;
	}

	public String getAuthor() {
		return this.author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getHeadImgUrl() {
		return this.headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public String getFanTags() {
		return this.fanTags;
	}

	public void setFanTags(String fanTags) {
		this.fanTags = fanTags;
	}
}
