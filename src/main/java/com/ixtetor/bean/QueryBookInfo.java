/*
 * Plain public-field holder for an activity's dates, rule, title, image URLs and actor list.
 * Unlike QueryoScarActiveInfo, it is not Serializable.
 */
package com.ixtetor.bean;

import java.util.List;

public class QueryBookInfo {
	public String endDt;
	public String isExpired;//0,1,2,3
	public String activeRule;
	public List<ActorOscarActiveData> oscarActorList;
	public String activeImgUrl;
	public String oscarActiveId;
	public String activeBgi3xUrl;
	public String activeBgi3x2Url;
	public String activeBgi2x2Url;
	public String activeTitle;
	public String startDt;
	public String activeBgi2xUrl;
}
