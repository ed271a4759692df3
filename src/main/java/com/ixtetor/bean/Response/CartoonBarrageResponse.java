/*
 * Here the "Data" key holds a JSON array, which Gson maps directly to a list of CartoonBarrage
 * items.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.CartoonBarrage;

import java.util.List;

/**
 * 直播间弹幕返回。
 */
public class CartoonBarrageResponse extends BaseResponse {

	@SerializedName("Data")
	public List<CartoonBarrage> data;
}
