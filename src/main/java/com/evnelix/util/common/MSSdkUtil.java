/*
 * Reads SDK settings from the application's manifest meta-data and keeps a persistent per-install
 * id. getSdkInfo reads the meta-data bundle once and fills an MSSdkInfo, while the single-value
 * getters each make their own lookup. Values are turned into strings with ""+obj, so numeric
 * meta-data becomes its decimal text, and a missing key gives an empty string. getSdkUid creates
 * its id on first use and stores it in SharedPreferences.
 */
package com.evnelix.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.evnelix.proxy.utils.MSManifestUtil;

import java.util.UUID;

public class MSSdkUtil {
	/**
	 * Name of the SharedPreferences file, and the key inside it, that hold the generated id.
	 */
	private static String MSConfig = "ms_config";
	private static String Suid = "ms_suid";
	private static String AppId = "ms_appid";
	private static String AppKey = "ms_appkey";
	private static String ChannelId = "ms_channelid";
	
	private static String UmengId="UMENG_CHANNEL";
	private static String SubChannel = "ms_subchannel";

	public static MSSdkInfo getSdkInfo(Context context)
	{
		MSSdkInfo info=new MSSdkInfo();
		String appid="";
		String appkey="";
		String channelid="";
		// A null bundle leaves all three values as empty strings rather than null.
		Bundle data=MSManifestUtil.getApplicationMetaData(context);
		if(data!=null)
		{
			Object obj=null;
			obj=data.get(AppId);
			if(obj!=null)
			{
				appid=""+obj;
			}
			obj=data.get(AppKey);
			if(obj!=null)
			{
				appkey=""+obj;
			}
			obj=data.get(ChannelId);
			if(obj!=null)
			{
				channelid=""+obj;
			}
		}
		
		info.setAppid(appid);
		info.setAppkey(appkey);
		info.setChannelid(channelid);
		info.setSuid(getSdkUid(context));
		return info;
	}
	
	public static String getAppid(Context context)
	{
		String appid="";
		Object obj=MSManifestUtil.getMetaDataVaule(context, AppId);
		if(obj!=null)
		{
			appid=""+obj;
		}
		return appid;
	}
	
	public static String getAppKey(Context context)
	{
		String appkey="";
		Object obj=MSManifestUtil.getMetaDataVaule(context, AppKey);
		if(obj!=null)
		{
			appkey=""+obj;
		}
		return appkey;
	}
	
	public static String getChannelId(Context context)
	{
		String channelid="";
		Object obj=MSManifestUtil.getMetaDataVaule(context, ChannelId);
		if(obj!=null)
		{
			channelid=""+obj;
		}
		return channelid;
	}
	
	/**
	 * Like the other getters, a missing key yields an empty string.
	 */
	public static String getSubChannel(Context context)
	{
		// getAppid never returns null, so only its value decides which meta-data key is read.
		String appid=getAppid(context);
		Object chidobj = null;
		//该appid的子渠道取自友盟渠道号
		if (appid != null && appid.equals("80000007")) {
			// For this one appid the sub-channel comes from the UMENG_CHANNEL meta-data key; every
			// other appid reads ms_subchannel.
			chidobj = MSManifestUtil.getMetaDataVaule(context,
					UmengId);
		}else{
			chidobj = MSManifestUtil.getMetaDataVaule(context, SubChannel);
		}
		return chidobj == null ? "" : ""+chidobj;
	}
	
	/**
	 * Returns the stored id, or on first call generates a random UUID, strips its dashes to leave
	 * 32 hex characters, and saves it synchronously with commit, so later calls return the same
	 * id. If preferences cannot be read the result is an empty string.
	 */
	public static String getSdkUid(Context context)
	{
		String deviceid=null;
		try {
			SharedPreferences sp = context.getSharedPreferences(
					MSConfig, Context.MODE_PRIVATE);
			deviceid = sp.getString(Suid, null);
			if (deviceid == null) {
				deviceid = UUID.randomUUID().toString().replace("-", "");
				SharedPreferences.Editor editor = sp.edit();
				editor.putString(Suid, deviceid);
				editor.commit();
			}
		} catch (Exception e) {}
		if (deviceid == null) {
			deviceid = "";
		}
		return deviceid;
	}
}
