/*
 * Fills SDK identity from the app's manifest in the constructor: app id, app key, channel id and a
 * subchannel, plus a fixed version string. Setters can overwrite any of these afterwards.
 */
package com.evnelix.kr.model;

import android.content.Context;

import com.evnelix.kr.utils.ManifestUtils;

import java.io.Serializable;

public class KRSDKInfoBean implements Serializable {
	private String appid;
	private String appkey;
	private String sdkversion;
	private String cid;
	private String subchannel;

	public KRSDKInfoBean(Context mContext) {
		setAppid(ManifestUtils.getAppid(mContext));
		setAppkey(ManifestUtils.getAppkey(mContext));
		setCid(ManifestUtils.getChannelid(mContext));
		// The subchannel meta-data key depends on appid: "80000007" reads UMENG_CHANNEL, and any
		// other value, null included, reads ms_subchannel. setAppid must run first because this
		// check reads this.appid.
		if (this.appid != null && this.appid.equals("80000007")) {
			setSubchannel(ManifestUtils.getAppMetaInfo(mContext, "UMENG_CHANNEL"));
		} else {
			setSubchannel(ManifestUtils.getAppMetaInfo(mContext, "ms_subchannel"));
		}
		// The version is a fixed literal, not read from the manifest.
		setSdkversion("kr_1.1.011");
	}

	public String getSdkversion() {
		return sdkversion;
	}

	public void setSdkversion(String sdkversion) {
		this.sdkversion = sdkversion;
	}

	public String getSubchannel() {
		return subchannel;
	}

	public void setSubchannel(String subchannel) {
		this.subchannel = subchannel;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

}
