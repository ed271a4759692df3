/*
 * Response whose Data member Gson maps to one ReceiveAward.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

public class ReceiveAwardResponse extends BaseResponse {

	@SerializedName("Data")
	public ReceiveAward data;
}
