/*
 * Describes one fan-work list item as eighteen string properties, each read and written through a
 * plain accessor. It is the element type of the allFans list in DoujinPageResponse. The first nine
 * keys match HotFans exactly, and author, headImgUrl and fanTags also appear in RankFans. Gson
 * uses the implicit no-argument constructor here, so field initialisers run before the JSON values
 * are applied.
 */
package com.ixtetor.bean.Response;

import java.io.Serializable;

public class DoujinPage implements Serializable {

	private String fId;// 同人id
	private String fanName;
	private String fanDesc;
	private String coverUrl;
	private String viewChapterCnt;
	private String fcId;
	private String updateState;
	private String readingAmt;
	private String praiseNum;

	/**
	 * The only field with a default: an item built in code, or parsed from JSON that has no
	 * itemType key, reports "item" until setItemType replaces it.
	 */
	private String itemType = "item";

	private String fanType;//首页图标物料字段。
	private String author;//作者。
	private String headImgUrl;//作者头像。
	/**
	 * Compare this as text, for example "2".equals(getHaveUpdate()), which gives false instead of
	 * throwing when the value is null.
	 */
	private String haveUpdate;// 付费标签角标：1=更新标签；2=完结标签
	private String fanTags;//同人标签。
	private String wordCnt;//同人字数。
	/**
	 * itemCnt and totalEpisode share the same description but map to separate JSON keys, so one
	 * can be set while the other is absent.
	 */
	private String itemCnt;//同人剧集。
	private String totalEpisode;//同人剧集。

	/**
	 * The accessor keeps the lower-case f of the field name, as RankFans does.
	 */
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

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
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

	public String getUpdateState() {
		return updateState;
	}

	public void setUpdateState(String updateState) {
		this.updateState = updateState;
	}

	public String getReadingAmt() {
		return readingAmt;
	}

	public void setReadingAmt(String readingAmt) {
		this.readingAmt = readingAmt;
	}

	public String getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}

	public String getFanType() {
		return fanType;
	}

	public void setFanType(String fanType) {
		this.fanType = fanType;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public String getHaveUpdate() {
		return haveUpdate;
	}

	public void setHaveUpdate(String haveUpdate) {
		this.haveUpdate = haveUpdate;
	}

	public String getFanTags() {
		return fanTags;
	}

	public void setFanTags(String fanTags) {
		this.fanTags = fanTags;
	}

	public String getWordCnt() {
		return wordCnt;
	}

	public void setWordCnt(String wordCnt) {
		this.wordCnt = wordCnt;
	}

	public String getItemCnt() {
		return itemCnt;
	}

	public void setItemCnt(String itemCnt) {
		this.itemCnt = itemCnt;
	}

	public String getTotalEpisode() {
		return totalEpisode;
	}

	public void setTotalEpisode(String totalEpisode) {
		this.totalEpisode = totalEpisode;
	}
}
