/*
 * Same shape as the chat response: Gson maps the Data member onto a ChatLog.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

public class PublishResourceResponse extends BaseResponse {

	@SerializedName("Data")
	public ChatLog data;
}
