/*
 * Payment proxy that passes its work to SdkServiceHull as service intents and gets results back
 * through a Messenger that wraps one shared Handler. initService is reached from onProxyCreate or
 * init. On its first call it creates the Handler and sends an INIT_SDK intent that carries the
 * Messenger. sendPay stores the callback and sends a START_SMS_PAY intent with a Messenger on the
 * same Handler and the "res" string from the pay info extras. Replies whose arg1 is 1 go to
 * payCallBack, which turns arg2 into the code given to the stored callback.
 */
package com.evnelix.sms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.evnelix.proxy.IMSMdoProxy;
import com.evnelix.proxy.IMSPayCallBack;
import com.evnelix.proxy.MSPayInfo;
import com.evnelix.proxy.kr.shell.SdkServiceHull;
import com.evnelix.proxy.utils.MSLog;

import java.util.HashMap;

public class MSSmsPay implements IMSMdoProxy {

	private static final String Tag = "MSSmsPay";

	private Handler mhandler = null;
	private IMSPayCallBack paycallback;
	
	private static final String MDOCID = "701";
	
	/**
	 * Set after the first successful initService, so later calls return at once.
	 */
	private boolean isInited = false;

	public MSSmsPay() {
		
	}

	@Override
	public void onProxyCreate(Context base) {
		MSLog.d(Tag, "onProxyCreate");
		initService(base);
	}

	@Override
	public void onProxyAttachBaseContext(Context base) {
		
	}

	@Override
	public void onProxyConfigurationChanged(Configuration config) {
		
	}

	@Override
	public void init(Context context) {
		MSLog.d(Tag, "init");
		initService(context);
	}

	@Override
	public String getMdoChannelId() {
		return MDOCID;
	}

	@SuppressLint("HandlerLeak") 
	synchronized private void initService(Context context) {
		if(isInited){
			return ;
		}
		
		// Built without a Looper argument, so it binds to the calling thread's Looper; initService
		// must run on a thread that has one, such as the main thread.
		mhandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				MSLog.d(Tag, "dispatchMessage, " + msg.arg1 + msg.arg2);
				if(msg != null){
					// Only arg1 == 1 is treated as a result, with arg2 as its code; every other
					// arg1 is dropped.
					switch (msg.arg1) {
					case 1:
						payCallBack(msg.arg2, null);
						break;
					default:
						break;
					}
				}
			}

		};

		Intent intent = new Intent();
		intent.setAction("com.evnelix.proxy.kr.shellmod.CoreService.ACTION.INIT_SDK");
		intent.setClass(context, SdkServiceHull.class);
		Messenger messenger = new Messenger(mhandler);
		Bundle bundle = new Bundle();
		// This bundle is attached to the intent, so the init request carries the Messenger.
		bundle.putParcelable("handler", messenger);
		intent.putExtras(bundle);

		context.startService(intent);
		// Set only after startService returns; if that call throws, the next call tries again.
		isInited = true;
	}
	
	/**
	 * extOrder replaces the default map only for the log line; the callback always gets extOrder
	 * itself, which is null on the Handler path. The codes 200, 400 and 401 pass through
	 * unchanged, and any other, for example 500, is reported as 400.
	 */
	private void payCallBack(int result, HashMap<String, String> extOrder){
		HashMap<String, String> temp = new HashMap<String, String>();
		temp.put("msg", "pay result");
		if(extOrder != null){
			temp = extOrder;
		}
		MSLog.d(Tag, "payCallBack, " + result + ", map: " + temp.toString());
		
		/** result:success / failture **/
		if(result == 200){
			paycallback.onPayResult(200, extOrder);
		}else if(result == 400){
			paycallback.onPayResult(400, extOrder);
		}else if(result == 401){
			paycallback.onPayResult(401, extOrder);
		}else{
			paycallback.onPayResult(400, extOrder);
		}
	}

	@Override
	public void sendPay(Activity activity, MSPayInfo payinfo,
			IMSPayCallBack callback) {
		MSLog.d(Tag, "sendPay");
		
		// Stored before the intent is sent, so payCallBack has a target when the reply comes; a
		// second sendPay replaces it, and only the newest callback hears replies.
		this.paycallback = callback;
		Bundle extra = payinfo.getExtra();
		String res = extra.getString("res");

		
		Intent intent = new Intent();
		intent.setAction("com.evnelix.proxy.kr.shellmod.CoreService.ACTION.START_SMS_PAY");
		intent.setClass(activity, SdkServiceHull.class);
		// mhandler is still null until initService has run, and new Messenger(null) throws, so
		// init or onProxyCreate must come first.
		Messenger messenger = new Messenger(mhandler);
		Bundle bundle = new Bundle();
		bundle.putParcelable("handler", messenger);
		bundle.putString("res", res);
		intent.putExtras(bundle);

		activity.startService(intent);
	}

}
