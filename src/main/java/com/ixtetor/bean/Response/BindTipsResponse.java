/*
 * Gson maps the "Data" key to a field that is also named Data, so inside expressions that name
 * resolves to the field before the nested type.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.MsgInfo;

import java.io.Serializable;

/**
 * 绑定账号提示返回。
 */
public class BindTipsResponse extends BaseResponse {

	@SerializedName("Data")
	public Data Data;

	public static class Data implements Serializable {
		/**
		 * A string rather than a boolean, so compare it by value, for example with
		 * "1".equals(beGtChk).
		 */
		public String beGtChk;//  是否弹窗提示
		public String wxTips;// 微信提示
		public String zfbTips;// 支付宝提示语
		public MsgInfo zfbMsgInfo;// 支付宝弹窗信息
	}
}
