/*
 * Gson fills mData from "Data"; the int paging fields default to 0, and allFans holds DoujinPage
 * items or is null if the key is missing.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

/**
 * 同人首页热门同人列表返回。
 */
public class DoujinPageResponse extends BaseResponse {

	@SerializedName("Data")
    public Data mData;

	public class Data {
		public int currentSize;
		public int pageSize;
		public List<DoujinPage> allFans;
	}
}
