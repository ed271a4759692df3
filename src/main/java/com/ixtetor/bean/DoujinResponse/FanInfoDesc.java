/*
 * Serializable descriptor of one item, mixing public fields read directly with private ones behind
 * getters and setters; counts such as itemCnt, wordCnt and readingAmt are strings, so callers
 * parse them before any arithmetic.
 */
package com.ixtetor.bean.DoujinResponse;

import java.io.Serializable;

public class FanInfoDesc implements Serializable {
	public String headImgUrl;
	public String account;
	public String fId;
	public String fanName;
	public String author;
	public String updateState;
	public String itemCnt;
	public String wordCnt;
	public String praiseNum;
	public String fanDesc;
	public String fanTags;
	public String shareUrl;
	public String coverUrl;
	public String totalEpisode;
	public String readingAmt;

	/**
	 * isAbleDelete and isCollection are private string flags, reachable only through their getters
	 * and setters.
	 */
	private String isAbleDelete;
	private String isCollection;

	/**
	 * colourValue and dayNum are public yet also have accessors that only read or write the field,
	 * so direct access and accessor calls have the same effect.
	 */
	public String colourValue;
	public String dayNum;

	private String essayLength;
	private String fanEssayInImgUrl;

	public String getDayNum() {
		return dayNum;
	}

	public void setDayNum(String aDayNum) {
		dayNum = aDayNum;
	}

	public String getColourValue() {
		return colourValue;
	}

	public void setColourValue(String aColourValue) {
		colourValue = aColourValue;
	}

	public String getIsAbleDelete() {
		return isAbleDelete;
	}

	public void setIsAbleDelete(String aIsAbleDelete) {
		isAbleDelete = aIsAbleDelete;
	}

	/**
	 * 追读到第几话
	 */
	private String haveReadChapter;


	public String getHaveReadChapter() {
		return haveReadChapter;
	}

	public void setHaveReadChapter(String haveReadChapter) {
		this.haveReadChapter = haveReadChapter;
	}

	public String getEssayLength() {
		return essayLength;
	}

	public void setEssayLength(String essayLength) {
		this.essayLength = essayLength;
	}

	public String getFanEssayInImgUrl() {
		return fanEssayInImgUrl;
	}

	public void setFanEssayInImgUrl(String fanEssayInImgUrl) {
		this.fanEssayInImgUrl = fanEssayInImgUrl;
	}

	public String getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}
}
