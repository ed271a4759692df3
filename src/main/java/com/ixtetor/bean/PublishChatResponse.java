/*
 * Response whose Data JSON member Gson binds to a ChatLog.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

public class PublishChatResponse extends BaseResponse {

	@SerializedName("Data")
	public ChatLog data;
}
