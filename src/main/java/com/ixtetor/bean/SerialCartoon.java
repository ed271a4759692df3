/*
 * Serializable summary of a cartoon: id, title, cover, view count, episode progress and grading
 * totals, accessed through plain getters and setters with no checks.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class SerialCartoon implements Serializable {

	private String piId;// 动漫ID
	private String cartoonTitle;// 动漫名称
	private String cartoonCoverUrl;// 动漫封面图
	/**
	 * Stored as text, while every other counter in this class is an int.
	 */
	private String visitNo;// 浏览量
	/**
	 * Both episode counts default to 0, and nothing keeps currentEpisode at or below totalEpisode.
	 */
	private int currentEpisode;// 当前集数
	private int totalEpisode;// 总集数
	/**
	 * Nothing here computes an average. If a caller divides totalGrade by gradeUserCnt in int
	 * math, 45 / 10 gives 4, and a gradeUserCnt of 0 throws ArithmeticException.
	 */
	private int totalGrade;// 总分
	private int gradeUserCnt;// 打过分的人数

	public String getPiId() {
		return piId;
	}

	public void setPiId(String piId) {
		this.piId = piId;
	}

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

	public String getVisitNo() {
		return visitNo;
	}

	public void setVisitNo(String visitNo) {
		this.visitNo = visitNo;
	}

	public int getCurrentEpisode() {
		return currentEpisode;
	}

	public void setCurrentEpisode(int currentEpisode) {
		this.currentEpisode = currentEpisode;
	}

	public int getTotalEpisode() {
		return totalEpisode;
	}

	public void setTotalEpisode(int totalEpisode) {
		this.totalEpisode = totalEpisode;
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
