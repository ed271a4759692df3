/*
 * Response whose Data member Gson reads as a list of Queryboutiquelist entries.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QueryboutiqueResponse extends BaseResponse {

	@SerializedName("Data")
	public ArrayList<Queryboutiquelist> data;
}
