package com.evnelix.util.json;

import android.content.Context;

import com.evnelix.proxy.utils.MD5;
import com.evnelix.util.common.MSApkInfo;
import com.evnelix.util.common.MSApkUtil;
import com.evnelix.util.common.MSDeviceInfo;
import com.evnelix.util.common.MSDeviceUtil;
import com.evnelix.util.common.MSInstallApps;
import com.evnelix.util.common.MSLbsInfo;
import com.evnelix.util.common.MSLbsUtil;
import com.evnelix.util.common.MSMemInfo;
import com.evnelix.util.common.MSMemUtil;
import com.evnelix.util.common.MSNetWorkUtil;
import com.evnelix.util.common.MSNetworkInfo;
import com.evnelix.util.common.MSPhoneInfo;
import com.evnelix.util.common.MSPhoneUtil;
import com.evnelix.util.common.MSSdkInfo;
import com.evnelix.util.common.MSSdkUtil;

import org.json.JSONObject;

public class MSJsonUtil {
	public static final String JSON_REQUEST_NAME = "ms_request";
	public static final String JSON_REQUEST_INIT = "ms_init";
	public static final String JSON_REQUEST_ENTER = "ms_enter";
	public static final String JSON_REQUEST_ORDER = "ms_order";

	public static final String JSON_SIGN = "sign";
	public static final String JSON_SIGN_TYPE = "signtype";
	
	public static JSONObject getInitJson(Context context){
		return getInitJson(context, false);
	}
	
	public static JSONObject getInitJson(Context context, boolean isias){
		JSONObject json = null;
		try {
			json = new JSONObject();
			MSSdkInfo sdkInfo = MSSdkUtil.getSdkInfo(context);
			if(null != sdkInfo){
				json.put("sdkinfo", sdkInfo.toJson());
			}
			MSApkInfo apkInfo = MSApkUtil.getApkInfo(context);
			if(null != apkInfo){
				json.put("appinfo", apkInfo.toJson());
			}
			MSDeviceInfo deviceInfo = MSDeviceUtil.getDeviceInfo(context);
			if(null != deviceInfo){
				json.put("deviceinfo", deviceInfo.toJson());
			}
			MSMemInfo memInfo = MSMemUtil.getMemInfo(context);
			if(null != memInfo){
				json.put("meminfo", memInfo.toJson());
			}
			MSNetworkInfo networkInfo = MSNetWorkUtil.getNetworkInfo(context);
			if(null != networkInfo){
				json.put("netinfo", networkInfo.toJson());
			}
			MSPhoneInfo phoneInfo = MSPhoneUtil.getPhoneInfo(context);
			if(null != phoneInfo){
				json.put("phoneinfo", phoneInfo.toJson());
			}
			MSLbsInfo lbsInfo = MSLbsUtil.getLbsInfo(context);
			if(null != lbsInfo){
				json.put("lbsinfo", lbsInfo.toJson());
			}
			
			// 是否获取ias信息
			if(isias){
				MSInstallApps installApps = MSApkUtil.getInstallApps(context);
				if(null != installApps){
					json.put(MSInstallApps.JSON_IAS_INFO, installApps.toJsonArray());
				}
			}

			json.put(JSON_REQUEST_NAME, JSON_REQUEST_INIT);
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
	
	public static JSONObject getEnterJson(Context context){
		return getEnterJson(context, false);
	}
	
	public static JSONObject getEnterJson(Context context, boolean isias){
		JSONObject json = null;
		try {
			json = new JSONObject();
			String signStr = "";
			MSSdkInfo sdkInfo = MSSdkUtil.getSdkInfo(context);
			if(null != sdkInfo){
				json.put("sdkinfo", sdkInfo.toJson());
				signStr = sdkInfo.getAppid() + sdkInfo.getAppkey();
			}
			MSApkInfo apkInfo = MSApkUtil.getApkInfo(context);
			if(null != apkInfo){
				json.put("appinfo", apkInfo.toJson());
			}
			MSDeviceInfo deviceInfo = MSDeviceUtil.getDeviceInfo(context);
			if(null != deviceInfo){
				json.put("deviceinfo", deviceInfo.toJson());
			}
			MSMemInfo memInfo = MSMemUtil.getMemInfo(context);
			if(null != memInfo){
				json.put("meminfo", memInfo.toJson());
			}
			MSNetworkInfo networkInfo = MSNetWorkUtil.getNetworkInfo(context);
			if(null != networkInfo){
				json.put("netinfo", networkInfo.toJson());
			}
			MSPhoneInfo phoneInfo = MSPhoneUtil.getPhoneInfo(context);
			if(null != phoneInfo){
				json.put("phoneinfo", phoneInfo.toJson());
			}
			MSLbsInfo lbsInfo = MSLbsUtil.getLbsInfo(context);
			if(null != lbsInfo){
				json.put("lbsinfo", lbsInfo.toJson());
			}
			
			// 是否获取ias信息
			if(isias){
				MSInstallApps installApps = MSApkUtil.getInstallApps(context);
				if(null != installApps){
					json.put(MSInstallApps.JSON_IAS_INFO, installApps.toJsonArray());
				}
			}
			
			json.put(JSON_REQUEST_NAME, JSON_REQUEST_ENTER);
			json.put(JSON_SIGN, MD5.toMD5(signStr));
			json.put(JSON_SIGN_TYPE, "md5");

		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
	
	public static JSONObject getOrderJson(Context context, MSOrderInfo orderInfo){
		return getOrderJson(context, orderInfo, false);
	}
	
	public static JSONObject getOrderJson(Context context, MSOrderInfo orderInfo, boolean isias){
		JSONObject json = null;
		try {
			json = new JSONObject();
			String signStr = "";
			
			MSSdkInfo sdkInfo = MSSdkUtil.getSdkInfo(context);
			if(null != sdkInfo){
				json.put("sdkinfo", sdkInfo.toJson());
				signStr = sdkInfo.getAppid() + sdkInfo.getAppkey();
			}
			MSApkInfo apkInfo = MSApkUtil.getApkInfo(context);
			if(null != apkInfo){
				json.put("appinfo", apkInfo.toJson());
			}
			MSDeviceInfo deviceInfo = MSDeviceUtil.getDeviceInfo(context);
			if(null != deviceInfo){
				json.put("deviceinfo", deviceInfo.toJson());
			}
			MSMemInfo memInfo = MSMemUtil.getMemInfo(context);
			if(null != memInfo){
				json.put("meminfo", memInfo.toJson());
			}
			MSNetworkInfo networkInfo = MSNetWorkUtil.getNetworkInfo(context);
			if(null != networkInfo){
				json.put("netinfo", networkInfo.toJson());
			}
			MSPhoneInfo phoneInfo = MSPhoneUtil.getPhoneInfo(context);
			if(null != phoneInfo){
				json.put("phoneinfo", phoneInfo.toJson());
			}
			MSLbsInfo lbsInfo = MSLbsUtil.getLbsInfo(context);
			if(null != lbsInfo){
				json.put("lbsinfo", lbsInfo.toJson());
			}
			
			// 是否获取ias信息
			if(isias){
				MSInstallApps installApps = MSApkUtil.getInstallApps(context);
				if(null != installApps){
					json.put(MSInstallApps.JSON_IAS_INFO, installApps.toJsonArray());
				}
			}
			
			if(null != orderInfo){
				json.put("orderinfo", orderInfo.toJson());
				signStr = orderInfo.getSign() + signStr;
			}
			
			json.put(JSON_REQUEST_NAME, JSON_REQUEST_ORDER);
			json.put(JSON_SIGN, MD5.toMD5(signStr));
			json.put(JSON_SIGN_TYPE, "md5");

		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}
}
