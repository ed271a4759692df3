/*
 * Maps the JSON key Data onto one episode detail object.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

public class LiveCartoonInfoResponse extends BaseResponse {
	@SerializedName("Data")
	public LiveCartoonInfo data;
}
