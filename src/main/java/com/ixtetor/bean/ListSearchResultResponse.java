/*
 * Maps the JSON key Data to three separate result lists, one per kind; any list whose key is
 * missing stays null.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.Response.DoujinPage;

import java.util.List;

public class ListSearchResultResponse extends BaseResponse {

	public static class Data {
		public List<LiveCartoon> liveCartoonList; // 动漫列表
		public List<SearchMovie> projectList; // 电影企划
		public List<DoujinPage> fanInfoList; // 同人志列表
	}

	@SerializedName("Data")
	public Data data; // 数据
}
