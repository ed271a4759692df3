/*
 * Holds one listed animation entry: ids, title, cover address, episode counts, credits, an update
 * flag, a viewer count and rating figures. Every field except the two rating figures is a string,
 * so episode numbers and viewer counts need parsing before arithmetic, while the score and rater
 * count are ints that default to 0. Getters and setters only copy values, with no checks.
 */
package com.ixtetor.bean;

import java.io.Serializable;

/**
 * 畅读动画
 *
 */
public class LiveCartoon implements Serializable {
	
	private String piId;//项目id	
	private String plcId;//日志id	
	private String cartoonTitle;//动画标题	
	private String cartoonCoverUrl;//封面地址	
	private String totalEpisode;//总集数	
	private String projectOwnerNick;//企划主
	private String editorNick;//编剧	
	private String currentEpisode;//第几集	
	/**
	 * Flag kept as raw text; no boolean helper exists here, so callers compare the string
	 * themselves.
	 */
	private String haveUpdate;//是否有更新		
	private String visitNo;//观看人数	
	/**
	 * As an int it cannot hold a fractional score, and an unset score reads as 0, the same as a
	 * real zero.
	 */
	private int totalGrade;//当前评分	
	private int gradeUserCnt;//评分人数

	public String getCartoonTitle() {
		return cartoonTitle;
	}

	public void setCartoonTitle(String cartoonTitle) {
		this.cartoonTitle = cartoonTitle;
	}

	public String getCartoonCoverUrl() {
		return cartoonCoverUrl;
	}

	public void setCartoonCoverUrl(String cartoonCoverUrl) {
		this.cartoonCoverUrl = cartoonCoverUrl;
	}

	public String getTotalEpisode() {
		return totalEpisode;
	}

	public void setTotalEpisode(String totalEpisode) {
		this.totalEpisode = totalEpisode;
	}

	public String getProjectOwnerNick() {
		return projectOwnerNick;
	}

	public void setProjectOwnerNick(String projectOwnerNick) {
		this.projectOwnerNick = projectOwnerNick;
	}

	public String getEditorNick() {
		return editorNick;
	}

	public void setEditorNick(String editorNick) {
		this.editorNick = editorNick;
	}

	public String getCurrentEpisode() {
		return currentEpisode;
	}

	public void setCurrentEpisode(String currentEpisode) {
		this.currentEpisode = currentEpisode;
	}

	public String getPiId() {
		return piId;
	}

	public void setPiId(String piId) {
		this.piId = piId;
	}

	public String getPlcId() {
		return plcId;
	}

	public void setPlcId(String plcId) {
		this.plcId = plcId;
	}

	public String getHaveUpdate() {
		return haveUpdate;
	}

	public void setHaveUpdate(String haveUpdate) {
		this.haveUpdate = haveUpdate;
	}

	public String getVisitNo() {
		return visitNo;
	}


	public void setVisitNo(String visitNo) {
		this.visitNo = visitNo;
	}


	public int getTotalGrade() {
		return totalGrade;
	}

	public void setTotalGrade(int totalGrade) {
		this.totalGrade = totalGrade;
	}

	public int getGradeUserCnt() {
		return gradeUserCnt;
	}

	public void setGradeUserCnt(int gradeUserCnt) {
		this.gradeUserCnt = gradeUserCnt;
	}

}
