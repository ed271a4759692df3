/*
 * Gson maps "Data" to a static Data class whose one field is a NovelList list, which is null if
 * the key is missing.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

/**
 * 你可能喜欢。
 */
public class GuseeLikeResponse extends BaseResponse {

	@SerializedName("Data")
	public Data data;

	public static class Data {
		public List<NovelList> novelList;
	}
}
