/*
 * A serializable holder with four string fields that are read and written only through the
 * accessors below, with no checks; ReadDoujinResponse.Data uses one as shareUrlInfo.
 */
package com.ixtetor.bean.DoujinResponse;

import java.io.Serializable;

/**
 * 同人分享内容。
 */
public class ShareList implements Serializable {

	private String coverUrl;// 封面

	private String fanDesc;// 描述

	private String fanName;// 作品名

	/**
	 * Returns the stored value as it is, so a null or empty link reaches callers unchanged.
	 */
	private String shareUrl;// 分享链接

	public String getShareUrl() {
		return this.shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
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
}
