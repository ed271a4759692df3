/*
 * Serializable start page setting with an int stay time, a long display time and a URL; the units
 * of the two times are not fixed in this class.
 */
package com.ixtetor.model;

import java.io.Serializable;

/**
 * 启动页配置
 */
public class StartPage implements Serializable{

	private int homeTO; //启动页停留时间
	private long timeline; //启动页显示时间
	private String url;
	
	public int getHomeTO() {
		return homeTO;
	}
	public void setHomeTO(int homeTO) {
		this.homeTO = homeTO;
	}
	public long getTimeline() {
		return timeline;
	}
	public void setTimeline(long timeline) {
		this.timeline = timeline;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
