/*
 * Response whose Data member Gson maps to one Queryvipprivilege.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

public class QueryvipprivilegeResponse extends BaseResponse {

	@SerializedName("Data")
	public Queryvipprivilege data;
}
