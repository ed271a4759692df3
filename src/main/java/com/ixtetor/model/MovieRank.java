/*
 * Serializable row for one film in a ranking: its id and rank number, title and episode, an
 * account with head image, total and recent amounts, cover image, author and a cartoon title.
 * Every field is a private String with a plain getter and setter. Numeric values such as rankNo,
 * episodeNo and both amounts therefore arrive as text, and must be parsed before any sorting or
 * arithmetic. Nothing here links the fields to each other or checks them.
 */
package com.ixtetor.model;

import java.io.Serializable;

/**
 * 影片的绘币明细
 */
public class MovieRank implements Serializable {

    private  String piId;
    private  String rankNo;
    private  String projecName; //对应影片的标题
    private  String episodeNo ;//对应影片期数
    private  String account;
    private  String headImgUrl;
    /**
     * totalBoxOffice and recentlyBoxOffice are independent strings, and nothing here keeps the
     * recent figure at or below the total.
     */
    private  String totalBoxOffice;//总绘币
    private  String recentlyBoxOffice;//近期绘币
    private  String coverUrl;//影片封面
    private  String projectAuthor;//影片作者
    private  String cartoonTitle;

	public String getPiId() {
		return piId;
	}

	public void setPiId(String piId) {
		this.piId = piId;
	}

	/**
	 * rankNo is text, so ordering by it directly puts "10" before "2"; parse it to an int when
	 * sorting rows.
	 */
	public String getRankNo() {
		return rankNo;
	}

	public void setRankNo(String rankNo) {
		this.rankNo = rankNo;
	}

	public String getProjecName() {
		return projecName;
	}

	public void setProjecName(String projecName) {
		this.projecName = projecName;
	}

	public String getEpisodeNo() {
		return episodeNo;
	}

	public void setEpisodeNo(String episodeNo) {
		this.episodeNo = episodeNo;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public String getTotalBoxOffice() {
		return totalBoxOffice;
	}

	public void setTotalBoxOffice(String totalBoxOffice) {
		this.totalBoxOffice = totalBoxOffice;
	}

	public String getRecentlyBoxOffice() {
		return recentlyBoxOffice;
	}

	public void setRecentlyBoxOffice(String recentlyBoxOffice) {
		this.recentlyBoxOffice = recentlyBoxOffice;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getProjectAuthor() {
		return projectAuthor;
	}

	public void setProjectAuthor(String projectAuthor) {
		this.projectAuthor = projectAuthor;
	}

	public String getCartoonTitle() {
		return cartoonTitle;
	}

	public void setCartoonTitle(String cartoonTitle) {
		this.cartoonTitle = cartoonTitle;
	}
}
