/*
 * Serializable public-field holder for an activity's title, rule, start and end dates, expiry
 * flag, images and actor list. It matches QueryBookInfo except for that class's two extra
 * background URLs.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.List;

public class QueryoScarActiveInfo implements Serializable {
	public String endDt;
	public String isExpired;
	public String activeRule;
	public List<ActorOscarActiveData> oscarActorList;
	public String activeImgUrl;
	public String oscarActiveId;
	public String activeBgi3xUrl;
	public String activeTitle;
	public String startDt;
	public String activeBgi2xUrl;
}
