/*
 * Gson model for a detail reply: "Data" fills Data, which pairs a FanInfoDesc with six private
 * string fields, each reachable only through its getter and setter.
 */
package com.ixtetor.bean.DoujinResponse;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

public class DoujinInfoResponse extends BaseResponse {

	@SerializedName("Data")
	public Data mData;

	public static class Data {
		/**
		 * fanInfo is public and set directly, while the other fields need accessors; all stay null
		 * when the reply lacks them.
		 */
		public FanInfoDesc fanInfo;
		/**
		 * rankNo is a string, not a number, so callers parse it before any numeric comparison; the
		 * same holds for urgeJpoint.
		 */
		private String rankNo;
		private String essayStatus;
		private String essayTitle;
		private String feiId;
		private String shortEssayTitle;
		private String urgeJpoint;

		public String getUrgeJpoint() {
			return urgeJpoint;
		}

		public void setUrgeJpoint(String urgeJpoint) {
			this.urgeJpoint = urgeJpoint;
		}

		public String getShortEssayTitle() {
			return shortEssayTitle;
		}

		public void setShortEssayTitle(String shortEssayTitle) {
			this.shortEssayTitle = shortEssayTitle;
		}

		public String getFeiId() {
			return feiId;
		}

		public void setFeiId(String feiId) {
			this.feiId = feiId;
		}

		public String getEssayTitle() {
			return essayTitle;
		}

		public void setEssayTitle(String essayTitle) {
			this.essayTitle = essayTitle;
		}

		public String getEssayStatus() {
			return essayStatus;
		}

		public void setEssayStatus(String essayStatus) {
			this.essayStatus = essayStatus;
		}

		public String getRankNo() {
			return rankNo;
		}

		public void setRankNo(String rankNo) {
			this.rankNo = rankNo;
		}
	}
}
