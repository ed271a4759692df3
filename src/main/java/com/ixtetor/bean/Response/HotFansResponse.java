/*
 * Gson fills mData from "Data"; its hotFans list holds HotFans items and is null when the key is
 * absent.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

/**
 * 热门同人列表。
 */
public class HotFansResponse extends BaseResponse {

	@SerializedName("Data")
	public Data mData;

	public class Data {
		public List<HotFans> hotFans;
	}
}
