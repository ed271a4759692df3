/*
 * Gson maps "Data" to three strings and a boxed Long.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.io.Serializable;

/**
 * 分享成功返回的奖励信息。
 */
public class LoginShareResponse extends BaseResponse {

	@SerializedName("Data")
	public Data Data;

	public static class Data implements Serializable {
		public String jPoint;//J币
		public String coupon;//现金红包
		public String activeShareReward;
		/**
		 * Stays null when the key is absent, so unboxing it to a long then throws
		 * NullPointerException.
		 */
		public Long shareTimeLimit;//剩余时间
	}
}
