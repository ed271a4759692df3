/*
 * Maps the JSON key Data onto one log detail object.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

public class LogDetailResponse extends BaseResponse {

	@SerializedName("Data")
	public LogDetail data;
}
