/*
 * Verifies a channel login with a server. checkLogin builds a JSON request from the user info and
 * the proxy's sub-channel values, posts it to the given URL on a new thread, and hands the outcome
 * back through mHandler to the listener. On status 200 it also stores the returned user id in
 * static fields and in the statistics object; getCurrentUserId and getLoginUid then return that
 * id.
 */
package com.evnelix.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.landalia.statisticmob.IStatistic;
import com.landalia.statisticmob.StatMob;
import com.landalia.statisticmob.global.InitParams;
import com.evnelix.http.OkHttpUtil;
import com.evnelix.proxy.utils.MD5;
import com.evnelix.proxy.utils.MSLog;

import okhttp3.Request;

import org.json.JSONObject;

public class MSLoginChecker {
	private IMSLoginCheckListener checkListener;
	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String ret="";
			if(msg.obj!=null){
				ret=(String)msg.obj;
			}
			if(msg.what==200){
				checkListener.checkSuccess(ret);
			}else{
				checkListener.checkFail(ret);
			}
		}
	};
	
	private final static String Tag="MSLoginChecker";
	private static final String JSON_ACCESS_TOKEN = "access_token";
	private static final String JSON_APPID = "appid";
	private static final String JSON_CHANNEL_NAME = "cname";
	private static final String JSON_CHANNEL_ID = "cid";
	private static final String JSON_USERDATA = "udata";
	private static final String JSON_SIGN = "sign";
	private static final String JSON_UID = "id";
	private static final String JSON_CHANNEL_INFO = "cinfo";
	private static final String JSON_REQUEST_NAME = "ms_request";
	private static final String JSON_CHECK_LOGIN = "check_login";
	private static final String JSON_SUB_CHANNEL = "subchannel";
	private static final String JSON_SUBCHANNEL = "mssubchannel";
	private static final String JSON_APP_VERSIONCODE = "appversioncode";
	private static final String APP_VER = "appver";
	private static String uid="";
	private static String loginUid="";
	private static final String JSON_EXTEND_JSON = "extendJson";
	private static final void setUserId(String _id){
		synchronized (MSLoginChecker.class) {
			if (_id!=null) {
				uid=_id;
			}
		}
	}
	public static final String getCurrentUserId(){
		return uid;
	}
	
	public static final String getLoginUid(){
		return loginUid;
	}
	
	/**
	 * Ignores a null or empty id. Otherwise it updates both stored ids and reports a login with
	 * code 0 to the statistics object.
	 */
	public static void setLoginUserID (Context context, String _id){
		if (_id!=null&&_id.length()>0) {
			setUserId(_id);
			loginUid=_id;
			IStatistic statistic=StatMob.getInstance(context);
			statistic.setUserId(""+loginUid);
			statistic.onLogin(null, 0, _id, null);
		}
	}
	
	
	/**
	 * Returns false without starting anything if any argument is null. A true result only means
	 * the request thread started, not that the login succeeded. checkListener is replaced on every
	 * call, so results go to the latest listener.
	 */
	public boolean checkLogin(final Context context,final MSUserInfo userinfo,final String url,IMSLoginCheckListener listener) {
		boolean ret=true;
		if(context!=null&&userinfo!=null&&url!=null&&listener!=null){
			checkListener=listener;
			Thread thread=new Thread() {
				@Override
				public void run() {
					Message msg=mHandler.obtainMessage();
					msg.what=0;
					String ret="";
					try{
						MSLog.d(Tag, "getJosn");
						String data=getJosn(context,userinfo).toString();
						MSLog.d(Tag, "MSLoginChecker json="+data);
						Request req=OkHttpUtil.obtainPostRequest(url, data);
						data=OkHttpUtil.toString(req);
						MSLog.d(data+"");
						JSONObject json=new JSONObject(data);
						// The server status becomes the message code. A 200 response is expected
						// to carry res.udata.id; any other response carries a msg text for
						// checkFail.
						int status=json.getInt("status");
						msg.what=status;
						if(msg.what==200){
							// A missing user id is only logged, and the check still reports
							// success with the whole res object.
							try{
								JSONObject res=json.getJSONObject("res");
								JSONObject udata=res.getJSONObject("udata");
								String uid =udata.getString("id");
								MSLog.d("loginUid = "+uid);
								setLoginUserID(context,uid);
							}catch(Exception e){
								MSLog.e(StatMob.getTrace(e));
							}
							ret=json.getJSONObject("res").toString();
						}else{
							ret=json.getString("msg");
						}
					}catch(Exception e){
						// A request or parsing failure before the status is read leaves the code
						// at 0, so the listener gets checkFail with "network error".
						e.printStackTrace();
						ret="network error";
					}
					MSLog.d(Tag, "ret="+ret);
					msg.obj=ret;
					mHandler.sendMessage(msg);
				}
			};
			thread.start();
		}else{
			ret=false;
		}
		return ret;
	}
	private JSONObject getJosn(MSUserInfo userinfo)throws Exception{
		JSONObject json=new JSONObject();
		json.put(JSON_REQUEST_NAME, JSON_CHECK_LOGIN);	
		JSONObject udata=new JSONObject();
		udata.put(JSON_UID,userinfo.getChannelUid());
		udata.put(JSON_ACCESS_TOKEN, userinfo.getChannelToken());
		json.put(JSON_USERDATA, udata);
		
		JSONObject cinfo=new JSONObject();
		cinfo.put(JSON_CHANNEL_NAME, userinfo.getChannelName());
		cinfo.put(JSON_CHANNEL_ID, userinfo.getChannelId());
		cinfo.put(JSON_APPID, userinfo.getAppid());
		cinfo.put(JSON_SUB_CHANNEL,MSBaseProxy.subChannel);
		String sign=MD5.toMD5(userinfo.getAppid()+userinfo.getChannelId()+userinfo.getAppkey());
		json.put(JSON_SIGN, sign);
		json.put(JSON_CHANNEL_INFO, cinfo);
		try{
			JSONObject extendJsonDataObject=new JSONObject(userinfo.getExtendJson());
			json.put(JSON_EXTEND_JSON, extendJsonDataObject);
		}catch(Exception e){

		}
		
		return json;
		
	}
	/**
	 * udata holds the channel uid and token, and cinfo holds the channel name and id, the app id,
	 * both sub-channel values and the app version code. sign is an MD5 of the app id, channel id
	 * and app key joined in that order.
	 */
	private JSONObject getJosn(Context context,MSUserInfo userinfo)throws Exception{
		JSONObject json=new JSONObject();
		json.put(JSON_REQUEST_NAME, JSON_CHECK_LOGIN);	
		JSONObject udata=new JSONObject();
		udata.put(JSON_UID,userinfo.getChannelUid());
		udata.put(JSON_ACCESS_TOKEN, userinfo.getChannelToken());
		json.put(JSON_USERDATA, udata);
		
		JSONObject cinfo=new JSONObject();
		cinfo.put(JSON_CHANNEL_NAME, userinfo.getChannelName());
		cinfo.put(JSON_CHANNEL_ID, userinfo.getChannelId());
		cinfo.put(JSON_APPID, userinfo.getAppid());
		cinfo.put(JSON_SUB_CHANNEL,MSBaseProxy.subChannel);		
		cinfo.put(JSON_SUBCHANNEL,MSBaseProxy.subData);
		// The version code is left out if it cannot be read.
		try{
			cinfo.put(JSON_APP_VERSIONCODE, InitParams.getVerCode(context));
		}catch(Exception e)
		{}
		
		
		String sign=MD5.toMD5(userinfo.getAppid()+userinfo.getChannelId()+userinfo.getAppkey());
		json.put(JSON_SIGN, sign);
		json.put(JSON_CHANNEL_INFO, cinfo);
		// extendJson is added only when the user's extend string parses as a JSON object;
		// otherwise it is left out without any error.
		try{
			JSONObject extendJsonDataObject=new JSONObject(userinfo.getExtendJson());
			json.put(JSON_EXTEND_JSON, extendJsonDataObject);
		}catch(Exception e){

		}
		
		return json;
		
	}
}
