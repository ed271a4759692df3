/*
 * Holds one work's listing data as a serializable bean: sixteen private String fields, each read
 * and written only through its own getter and setter pair, with no validation or conversion.
 * Because it implements Serializable, a whole instance can be passed in an Intent extra or a
 * Bundle. Every value, counts included, stays a String, so callers parse numbers themselves and
 * must allow for null on any field that was never set.
 */
package com.ixtetor.jnwtv.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape; adding, removing
 * or retyping a field makes copies serialized before the change unreadable.
 */
@SuppressWarnings("serial")
public class Works implements Serializable{

	/**
	 * Counters such as this one, projectCommNums and projectPlayNums are held as text, so "0", ""
	 * and null are three different values here.
	 */
	private String projectLogNums;
	private String projectName;
	private String projectCommNums;
	private String projectUpdateEpisode;
	private String projectPlayNums;
	private String piId;
	private String projectCoverUrl;
	/**
	 * Kept as a String rather than a boolean; whatever text the source supplies is stored
	 * unchanged.
	 */
	private String haveFinished;
	private String ownerNick;
	private String resourceType;
	private String projectDesc;
	private String viewChapterCnt;
	private String projectTags;
	private String fanType;
	private String fanTags;
	private String  fcId;
	
	
public String getOwnerNick() {
		return ownerNick;
	}

	public void setOwnerNick(String ownerNick) {
		this.ownerNick = ownerNick;
	}

	public String getHaveFinished() {
		return haveFinished;
	}

	public void setHaveFinished(String haveFinished) {
		this.haveFinished = haveFinished;
	}

	public String getPiId() {
		return piId;
	}

	public void setPiId(String piId) {
		this.piId = piId;
	}

	public String getProjectCommNums() {
		return projectCommNums;
	}

	public void setProjectCommNums(String projectCommNums) {
		this.projectCommNums = projectCommNums;
	}

	public String getProjectCoverUrl() {
		return projectCoverUrl;
	}

	public void setProjectCoverUrl(String projectCoverUrl) {
		this.projectCoverUrl = projectCoverUrl;
	}

	public String getProjectDesc() {
		return projectDesc;
	}

	public void setProjectDesc(String projectDesc) {
		this.projectDesc = projectDesc;
	}

	public String getProjectLogNums() {
		return projectLogNums;
	}

	public void setProjectLogNums(String projectLogNums) {
		this.projectLogNums = projectLogNums;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectPlayNums() {
		return projectPlayNums;
	}

	public void setProjectPlayNums(String projectPlayNums) {
		this.projectPlayNums = projectPlayNums;
	}

	public String getProjectUpdateEpisode() {
		return projectUpdateEpisode;
	}

	public void setProjectUpdateEpisode(String projectUpdateEpisode) {
		this.projectUpdateEpisode = projectUpdateEpisode;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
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

	public String getFanTags() {
		return fanTags;
	}

	public void setFanTags(String fanTags) {
		this.fanTags = fanTags;
	}

	public String getProjectTags() {
		return projectTags;
	}

	public void setProjectTags(String projectTags) {
		this.projectTags = projectTags;
	}

	public String getFanType() {
		return fanType;
	}

	public void setFanType(String fanType) {
		this.fanType = fanType;
	}

	
	
}
