/*
 * Wraps the base response with a Data object whose only content is a list of nickname strings.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListDubberResponse extends BaseResponse {

	@SerializedName("Data")
	public DubberData data;

	public static class DubberData {
		public List<String> actorNicks; // 配音演员
	}
}
