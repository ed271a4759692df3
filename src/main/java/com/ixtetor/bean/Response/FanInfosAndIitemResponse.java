/*
 * Pairs a FanInfos with a FanChapterInfo under the "Data" key; either one is null if the reply
 * leaves it out.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.DoujinResponse.FanInfos;
import com.ixtetor.bean.FanChapterInfo;

public class FanInfosAndIitemResponse extends BaseResponse {

	@SerializedName("Data")
    public Data data;

	public class Data {
		public FanInfos fanInfo;
		public FanChapterInfo firstChapterInfo;
	}
}
