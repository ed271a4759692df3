/*
 * Maps the JSON key Data to a page of replies plus its returned count and page size, both zero if
 * absent.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListLogCommentResponse extends BaseResponse {

	public static class Data {
		public int currentSize; // 当前分页返回数量
		public int pageSize; // 当前分页大小
		public List<LogReply> replyList; // 评论列表
	}

	@SerializedName("Data")
	public Data data; // 数据
}
