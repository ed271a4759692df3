/*
 * Holds a film's interaction state as a serializable bean: like and collection flags with their
 * counts, the share count, share flags and share link, end-node totals, the node list, the
 * featured-review list and the staff block. Every scalar, counts included, is stored as a String,
 * so callers parse numbers and compare flag text themselves. The getters and setters only read and
 * write fields, and nothing here links values; for example, unlockEndNodeNums is never checked
 * against endNodeNums.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 影片互动相关数据 把Data部分抽到这里
 */
@SuppressWarnings("serial")
public class ProjectPlayState implements Serializable  {
	
	/**
	 * No serialVersionUID is declared and the warning is suppressed, so Java computes one from the
	 * class shape. Adding or removing a field changes it, and copies serialized before the change
	 * then fail to read.
	 */
	private String	isLike;			//是否已点赞 true, false
	private String	likeNums;		//点赞数量
	private String	isCollection;	//是否已收藏 true, false
	private String	collectionNums;	//收藏数量
	private String	shareNums;		//分享数目
	private String	endNodeNums;		//影片总结点数 
	private String	unlockEndNodeNums;//已解锁结点数
	

	/**
	 * Holds whatever list reference the setter received and may be null until set.
	 */
	private List<ProjectEndNodeLists>			endNodeLists;		// 影片结点 
	private List<ProjectMovieFeatureList> movieFeatureList; // 影评主页数据 -->热门影评
	
	private ProjectStaffInfo				  staffInfo;	// 制作人员
	/**
	 * These three are free text, and nothing ties isShare to shareUrl being filled.
	 */
	private String isShare;//当前是否分享过 true, false
	private String isShareGuide;//是否分享过
	private String shareUrl;//分享出去的链接
	
	public String getIsLike() {
		return isLike;
	}
	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}
	public String getLikeNums() {
		return likeNums;
	}
	public void setLikeNums(String likeNums) {
		this.likeNums = likeNums;
	}
	public String getIsCollection() {
		return isCollection;
	}
	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}
	public String getCollectionNums() {
		return collectionNums;
	} 
	public void setCollectionNums(String collectionNums) {
		this.collectionNums = collectionNums;
	}
	public String getShareNums() {
		return shareNums;
	}
	public void setShareNums(String shareNums) {
		this.shareNums = shareNums;
	}
	public String getEndNodeNums() {
		return endNodeNums;
	}
	public void setEndNodeNums(String endNodeNums) {
		this.endNodeNums = endNodeNums;
	}
	public String getUnlockEndNodeNums() {
		return unlockEndNodeNums;
	}
	public void setUnlockEndNodeNums(String unlockEndNodeNums) {
		this.unlockEndNodeNums = unlockEndNodeNums;
	}
	/**
	 * Returns the stored list itself rather than a copy, so a caller that edits it changes this
	 * object's state.
	 */
	public List<ProjectEndNodeLists> getEndNodeLists() {
		return endNodeLists;
	}
	public void setEndNodeLists(List<ProjectEndNodeLists> endNodeLists) {
		this.endNodeLists = endNodeLists;
	}
	public List<ProjectMovieFeatureList> getMovieFeatureList() {
		return movieFeatureList;
	}
	public void setMovieFeatureList(List<ProjectMovieFeatureList> movieFeatureList) {
		this.movieFeatureList = movieFeatureList;
	}
	public ProjectStaffInfo getStaffInfo() {
		return staffInfo;
	}
	public void setStaffInfo(ProjectStaffInfo staffInfo) {
		this.staffInfo = staffInfo;
	}
	public String getIsShare() {
		return isShare;
	}
	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}
	
	public String getIsShareGuide() {
		return isShareGuide;
	}
	public void setIsShareGuide(String isShareGuide) {
		this.isShareGuide = isShareGuide;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	
	
}
