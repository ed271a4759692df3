/*
 * Response whose Data member holds one page of OrderHistory records along with int currentSize and
 * pageSize values.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopUpRecordResponse extends BaseResponse {

	@SerializedName("Data")
	public Data data;

	public static class Data{
		public ArrayList<OrderHistory> orderList;
		public int currentSize;
		public int pageSize;
	}
}
