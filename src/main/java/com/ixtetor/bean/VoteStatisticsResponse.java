/*
 * Gson model whose "Data" key fills a VoteStatistics object directly.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

public class VoteStatisticsResponse extends BaseResponse {
	@SerializedName("Data")
	public VoteStatistics data;
}
