/*
 * Gson model whose "Data" key fills Data, holding one FanChapterItemInfos item under itemInfo.
 */
package com.ixtetor.bean.DoujinResponse;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

public class FanChanpterItemResponse extends BaseResponse{
	
	@SerializedName("Data")
    public Data data;
	
	public static class Data {
		public FanChapterItemInfos itemInfo;
	}
}
