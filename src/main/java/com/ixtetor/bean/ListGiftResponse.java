/*
 * Maps the JSON key Data onto a gift list named gifts rather than data.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取礼物列表Response
 * 
 */
public class ListGiftResponse extends BaseResponse{
	
	@SerializedName("Data")
	public List<GiftInfo> gifts;
}
