/*
 * Response whose Data member holds an image URL, an int value and a long value.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

public class StartPageResponse extends BaseResponse {

	public class Data {
		public String imgUrl;
		public int  homeTO;
		public long updateDate;
	}

	@SerializedName("Data")
	public Data data;

}
