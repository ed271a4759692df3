/*
 * Maps the JSON key Data to an object holding only a list of search text strings.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListSearchRecommendResponse extends BaseResponse {

	public static class Data {
		public List<String> searchContents; // 列表
	}

	@SerializedName("Data")
	public Data data; // 数据
}
