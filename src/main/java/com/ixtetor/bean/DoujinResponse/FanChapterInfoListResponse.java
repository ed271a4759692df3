/*
 * Gson model for a chapter-list reply: "Data" fills Data with FanChapterInfo entries and a
 * first-chapter reading count.
 */
package com.ixtetor.bean.DoujinResponse;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.FanChapterInfo;

import java.util.List;

public class FanChapterInfoListResponse extends BaseResponse{
	@SerializedName("Data")
	public Data data;
	/**
	 * This isAbleDelete is read from the top-level key, while Data has its own read from inside
	 * "Data"; the two are independent and either may be null.
	 */
	public String isAbleDelete;

	public String getIsAbleDelete() {
		return isAbleDelete;
	}

	public void setIsAbleDelete(String aIsAbleDelete) {
		isAbleDelete = aIsAbleDelete;
	}

	/**
	 * Data is a non-static inner class, so building one by hand needs an enclosing instance.
	 */
	public class Data {
		public List<FanChapterInfo> chapterInfoList;
		private int firstChapterReadingAmt;
		public String isAbleDelete;

		public String getIsAbleDelete() {
			return isAbleDelete;
		}

		public void setIsAbleDelete(String aIsAbleDelete) {
			isAbleDelete = aIsAbleDelete;
		}

		public int getFirstChapterReadingAmt() {
			return firstChapterReadingAmt;
		}

		public void setFirstChapterReadingAmt(int firstChapterReadingAmt) {
			this.firstChapterReadingAmt = firstChapterReadingAmt;
		}
	}
}
