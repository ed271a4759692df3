/*
 * Gson fills the field Data from the "Data" key with four private strings, reachable only through
 * their accessors, and one public FanInfos.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.DoujinResponse.FanInfos;

/**
 * 我的同人确认信息传回。
 */
public class FanInfoResponse extends BaseResponse {

	@SerializedName("Data")
	public Data Data;

	public static class Data {
		private String feiId;
		private String essayLength;
		private String addState;
		/**
		 * The only public member of Data, so it is read directly without a getter; null when the
		 * key is missing.
		 */
		public FanInfos fanInfo;
		private String fcId;

		public String getFeiId() {
			return feiId;
		}

		public void setFeiId(String feiId) {
			this.feiId = feiId;
		}

		public String getEssayLength() {
			return essayLength;
		}

		public void setEssayLength(String essayLength) {
			this.essayLength = essayLength;
		}

		public String getFcId() {
			return fcId;
		}

		public void setFcId(String fcId) {
			this.fcId = fcId;
		}

		public String getAddState() {
			return addState;
		}

		public void setAddState(String addState) {
			this.addState = addState;
		}
	}
}
