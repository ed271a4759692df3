/*
 * Gson fills mData from "Data" with the first fan info, a list of templates and the paging counts.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.DoujinResponse.FanInfoDesc;
import com.ixtetor.bean.DoujinResponse.FanModelInfos;

import java.util.List;

/**
 * 首次进入创作页面。
*/
public class CreatDoujinResponse extends BaseResponse {

	@SerializedName("Data")
	public Data mData;

	public static class Data {
		/**
		 * The only private field in Data, so outside code reaches it only through the getter and
		 * setter; Gson still sets it by name.
		 */
		private String fanEssayInImgUrl;
		public FanInfoDesc fanInfo;// 第一本同人信息
		/**
		 * The int counters below default to 0 when their keys are missing.
		 */
		public int currentSize;
		public int fanCnt;
		public List<FanModelInfos> fanModelInfos;//模板集合
		public int pageSize;

		public String getFanEssayInImgUrl() {
			return fanEssayInImgUrl;
		}

		public void setFanEssayInImgUrl(String fanEssayInImgUrl) {
			this.fanEssayInImgUrl = fanEssayInImgUrl;
		}
	}

}
