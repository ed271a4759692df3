/*
 * Extends the base response with the list found under the JSON key Data.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListDubbingResponse extends BaseResponse {

	@SerializedName("Data")
	public List<Dubbing> data; // 配音列表
}
