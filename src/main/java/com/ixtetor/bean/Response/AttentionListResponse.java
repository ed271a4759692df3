/*
 * Gson fills data from the "Data" key; if a key is missing, the two int paging fields default to 0
 * and attentionList stays null.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.Attention;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

/**
 * 关注字段，包含关注列表，分页属性。
 */
public class AttentionListResponse extends BaseResponse {

	@SerializedName("Data")
    public Data data;

    public static class Data {
		public int currentSize;
		public int pageSize;
		public List<Attention> attentionList;
	}
}
