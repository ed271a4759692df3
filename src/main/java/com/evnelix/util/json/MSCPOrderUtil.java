package com.evnelix.util.json;

import android.content.Context;
import android.os.Bundle;

import com.landalia.statisticmob.global.InitParams;
import com.evnelix.proxy.MSLoginChecker;
import com.evnelix.proxy.MSPayInfo;
import com.evnelix.proxy.utils.MD5;
import com.evnelix.proxy.utils.MSManifestUtil;

import org.json.JSONObject;

import java.util.Set;

public class MSCPOrderUtil {
	private static final String JSON_REQUEST_NAME = "ms_request";
	private static final String JSON_PAY_ORDER = "get_pay_order";
	private static final String JSON_USERID = "userid";												// 用户id
	private static final String JSON_ORDERINFO = "orderinfo";										// 总的信息
	private static final String JSON_APPID = "appid";												// appid
	private static final String JSON_APPVER = "appver";												// 版本号
	private static final String JSON_AMOUNT = "amount";												// 价格
	private static final String JSON_PRODUCT_NAME = "pname";										// 商品名称
	private static final String JSON_PRODUCT_DESC = "pdesc";										// 商品信息描述
	private static final String JSON_COUNT = "count";												// 商品数量
	private static final String JSON_CURRENCY = "currency";											// 货币类型
	private static final String JSON_CP_ORDERID = "cporderid";										// cp订单号
	private static final String JSON_CHANNEL_ID = "cid";											// 渠道id
	private static final String JSON_CB_INFO = "cbinfo";											// cb信息
	private static final String JSON_CB_URL = "cburl";												// cb 地址
	private static final String JSON_RATE = "rate";													// 汇率
	private static final String JSON_PRODUCT_ID = "pid";											// 商品编号
	private static final String JSON_ROLE_ID = "roleid";											// 角色编号
	private static final String JSON_ROLE_NAME = "rolename";										// 角色名字
	private static final String JSON_ROLE_LEVEL = "rolelevel";										// 角色等级
	private static final String JSON_BANLANCE = "banlance";											// 角色余额
	private static final String JSON_SERVER_ID = "serverid";										// 服id
	private static final String JSON_EXTRA = "ext";													// 扩展字段
	private static final String JSON_SIGN = "sign";													// md5
	private static final String JSON_SUB_CHANNELID = "subchannel";									// 子渠道号
    
    public static JSONObject payOrderToJson(MSPayInfo payinfo, String appid, String appkey) throws Exception {
		JSONObject json = new JSONObject();
		JSONObject orderinfoJson = new JSONObject();
		
		// SubChannel
		String subChannelId = payinfo.getSubChannel();
		if(null != subChannelId && subChannelId.length() > 0){
			orderinfoJson.put(JSON_SUB_CHANNELID, payinfo.getSubChannel());
		}
		
		// amount
		orderinfoJson.put(JSON_AMOUNT, payinfo.getAmount());
		// currency
		orderinfoJson.put(JSON_CURRENCY, payinfo.getCurrency());
		// pname
		orderinfoJson.put(JSON_PRODUCT_NAME, payinfo.getProductName());
		// pdesc
		orderinfoJson.put(JSON_PRODUCT_DESC, payinfo.getProductDesc());
		// count
		orderinfoJson.put(JSON_COUNT, payinfo.getCount());
		// appid
		orderinfoJson.put(JSON_APPID, appid);
		// cporderid
		orderinfoJson.put(JSON_CP_ORDERID, payinfo.getOrderId());
		// cid
		orderinfoJson.put(JSON_CHANNEL_ID, payinfo.getChannelId());
		// cb 信息
		orderinfoJson.put(JSON_CB_INFO, payinfo.getCallBackInfo());
		// cburl
		orderinfoJson.put(JSON_CB_URL, payinfo.getCallBackUrl());
		// 汇率
		orderinfoJson.put(JSON_RATE, payinfo.getRate());
		// 商品编号
		orderinfoJson.put(JSON_PRODUCT_ID, payinfo.getProductId());
		// 角色id
		orderinfoJson.put(JSON_ROLE_ID, payinfo.getRoleId());
		// 角色名字
		orderinfoJson.put(JSON_ROLE_NAME, payinfo.getRoleName());
		// 角色等级
		orderinfoJson.put(JSON_ROLE_LEVEL, payinfo.getRoleLevel());
		// 角色余额
		orderinfoJson.put(JSON_BANLANCE, payinfo.getBalance());
		// 服id
		orderinfoJson.put(JSON_SERVER_ID, payinfo.getServerId());
		
		// ext
		Bundle extraData = payinfo.getExtra();
		if(null != extraData){
			JSONObject extJson = new JSONObject();
			Set<String> ks = extraData.keySet();
			for(String k: ks){
				extJson.put(k, extraData.getString(k));
			}
			orderinfoJson.put("ext", extJson);
		}
		// userid
		orderinfoJson.put(JSON_USERID, ""+MSLoginChecker.getLoginUid());
		json.put(JSON_ORDERINFO, orderinfoJson);
		
		String signStr = appkey + payinfo.getOrderId()+payinfo.getAmount()+payinfo.getCurrency()+payinfo.getProductName()+payinfo.getCount()+payinfo.getChannelId()+payinfo.getRate()+appid;
		String md5 = MD5.toMD5(signStr);
		json.put(JSON_SIGN, md5);
		json.put(JSON_REQUEST_NAME, JSON_PAY_ORDER);
		return json;
	}
	
	// 生成支付订单请求json，附带子渠道与游戏版本号
	public static JSONObject payOrderToJson(Context context, MSPayInfo payinfo, String appid, String appkey) throws Exception {
		JSONObject json = new JSONObject();
		JSONObject orderinfoJson = new JSONObject();
		
		// SubChannel
		String subChannelId = payinfo.getSubChannel();
		if(null != subChannelId && subChannelId.length() > 0){
			orderinfoJson.put(JSON_SUB_CHANNELID, payinfo.getSubChannel());
		}else{
			try {
				Object oVal = MSManifestUtil.getMetaDataVaule(context, "ms_subchannel");
				orderinfoJson.put(JSON_SUB_CHANNELID, oVal == null ? "" : ""+oVal);
			} catch (Exception e) {
			}
		}
		try {
			Object parameter = MSManifestUtil.getMetaDataVaule(context, "mssubchannel");
			orderinfoJson.put("mssubchannel", "" + parameter);
		} catch (Exception e) {

		}
		
		// amount
		orderinfoJson.put(JSON_AMOUNT, payinfo.getAmount());
		// currency
		orderinfoJson.put(JSON_CURRENCY, payinfo.getCurrency());
		// pname
		orderinfoJson.put(JSON_PRODUCT_NAME, payinfo.getProductName());
		// pdesc
		orderinfoJson.put(JSON_PRODUCT_DESC, payinfo.getProductDesc());
		// count
		orderinfoJson.put(JSON_COUNT, payinfo.getCount());
		// appid
		orderinfoJson.put(JSON_APPID, appid);
		// cporderid
		orderinfoJson.put(JSON_CP_ORDERID, payinfo.getOrderId());
		// cid
		orderinfoJson.put(JSON_CHANNEL_ID, payinfo.getChannelId());
		// cb 信息
		orderinfoJson.put(JSON_CB_INFO, payinfo.getCallBackInfo());
		// cburl
		orderinfoJson.put(JSON_CB_URL, payinfo.getCallBackUrl());
		// 汇率
		orderinfoJson.put(JSON_RATE, payinfo.getRate());
		// 商品编号
		orderinfoJson.put(JSON_PRODUCT_ID, payinfo.getProductId());
		// 角色id
		orderinfoJson.put(JSON_ROLE_ID, payinfo.getRoleId());
		// 角色名字
		orderinfoJson.put(JSON_ROLE_NAME, payinfo.getRoleName());
		// 角色等级
		orderinfoJson.put(JSON_ROLE_LEVEL, payinfo.getRoleLevel());
		// 角色余额
		orderinfoJson.put(JSON_BANLANCE, payinfo.getBalance());
		// 服id
		orderinfoJson.put(JSON_SERVER_ID, payinfo.getServerId());
		// 游戏版本号
		orderinfoJson.put(JSON_APPVER, InitParams.getVerCode(context));

		// ext
		Bundle extraData = payinfo.getExtra();
		if(null != extraData){
			JSONObject extJson = new JSONObject();
			Set<String> ks = extraData.keySet();
			for(String k: ks){
				extJson.put(k, extraData.getString(k));
			}
			orderinfoJson.put("ext", extJson);
		}
		// userid
		orderinfoJson.put(JSON_USERID, ""+MSLoginChecker.getLoginUid());
		json.put(JSON_ORDERINFO, orderinfoJson);
		
		String signStr = appkey + payinfo.getOrderId()+payinfo.getAmount()+payinfo.getCurrency()+payinfo.getProductName()+payinfo.getCount()+payinfo.getChannelId()+payinfo.getRate()+appid;
		String md5 = MD5.toMD5(signStr);
		json.put(JSON_SIGN, md5);
		json.put(JSON_REQUEST_NAME, JSON_PAY_ORDER);
		return json;
	}
}
