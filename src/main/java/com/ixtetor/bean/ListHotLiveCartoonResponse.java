/*
 * Maps the JSON key Data to a page of items with its returned and requested sizes; missing counts
 * stay zero.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListHotLiveCartoonResponse extends BaseResponse {

	public static class Data {
		public int currentSize; // 当前分页返回数量
		public int pageSize; // 当前分页大小
		public List<LiveCartoon> liveCartoonList; // 畅读动画列表
	}

	@SerializedName("Data")
	public Data data; // 数据
}
