/*
 * Gson fills mData from the reply's "Data" key, and each key inside that object maps to the field
 * with exactly the same name.
 */
package com.ixtetor.bean.DoujinResponse;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

/**
 * 阅读接口。
 */
public class ReadDoujinResponse extends BaseResponse {

	@SerializedName("Data")
    public Data mData;

    /**
     * A static nested class, so it can be created without an enclosing response; flags such as
     * havePraise and isAttention arrive as strings, not booleans.
     */
    public static class Data {
		public String account;
		public String author;
		public String commentCnt;
		public String essayLength;
		public String essayStatus;
		public String essayTitle;
		/**
		 * Null when the JSON has no such key, so check it before iterating.
		 */
		public List<FanChapterReadInfo> fanChapterItemInfoList;
		public String fanName;
		public String feiId;
		public String havePraise;
		public String haveStep;
		public String headImgUrl;
		public String isAttention;
		public String itemNo;
		public String nextFcId;
		public String rankNo;
		public ShareList shareUrlInfo;
		public String shortEssayTitle;
		public String tencentAdSwitch;
		public String updateState;
		public String urgeJpoint;
	}
}
