/*
 * Serializable holder for one cast member: account, role, nick, head image URL, attention flag,
 * photo count and a list of photo URL strings, read and written through plain getters and setters.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Querycast implements Serializable {

	private String actorAccount;
	private String actorRachelRole;
	private String actorNick;
	private String actorHeadImgUrl;
	private String isAttention;
	/**
	 * A String kept separately from photoList; nothing keeps it equal to that list's size.
	 */
	private String photoNo;
	/**
	 * Photos are stored as plain strings in an ArrayList, and the field may be null until set.
	 */
	private ArrayList<String> photoList;

	public String getActorAccount() {
		return actorAccount;
	}

	public void setActorAccount(String actorAccount) {
		this.actorAccount = actorAccount;
	}

	public String getActorRachelRole() {
		return actorRachelRole;
	}

	public void setActorRachelRole(String actorRachelRole) {
		this.actorRachelRole = actorRachelRole;
	}

	public String getActorNick() {
		return actorNick;
	}

	public void setActorNick(String actorNick) {
		this.actorNick = actorNick;
	}

	public String getActorHeadImgUrl() {
		return actorHeadImgUrl;
	}

	public void setActorHeadImgUrl(String actorHeadImgUrl) {
		this.actorHeadImgUrl = actorHeadImgUrl;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public String getPhotoNo() {
		return photoNo;
	}

	public void setPhotoNo(String photoNo) {
		this.photoNo = photoNo;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller that edits it changes this
	 * object.
	 */
	public ArrayList<String> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(ArrayList<String> photoList) {
		this.photoList = photoList;
	}

	private class PhotoList implements Serializable {
		public String imgUrl;
	}
}
