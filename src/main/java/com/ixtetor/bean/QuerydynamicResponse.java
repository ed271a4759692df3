/*
 * Response whose Data member Gson reads into a nested holder with a list of project entries and a
 * list of project id strings.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuerydynamicResponse extends BaseResponse {

	@SerializedName("Data")
	public Data data;
		public static class Data{
			public  ArrayList<Queryboutiquelist>	dynamicProjectLists;
			public 	ArrayList<String>				projectIdLists;
		}
}
