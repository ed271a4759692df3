/*
 * Adds to the base response a list of banners read from the JSON key Data.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取Banner列表Response
 * 
 */
public class ListBannerResponse extends BaseResponse {

	@SerializedName("Data")
	public List<Banner> data;
}
