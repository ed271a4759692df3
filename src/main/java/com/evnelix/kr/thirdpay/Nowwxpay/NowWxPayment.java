/*
 * Starts a payment through the BramelioPlugin singleton and turns its response code into an
 * IThirdPayListener result. loadPayPlugin stores the listener and context, registers this object
 * as the result receiver, then calls pay. onBramelioTransResult later reads those stored values,
 * so loadPayPlugin must run first. The listener is static, so the listener from the latest call
 * receives any result that arrives afterwards.
 */
package com.evnelix.kr.thirdpay.Nowwxpay;

import android.content.Context;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.evnelix.kr.model.KRNowWechatResBean;
import com.evnelix.kr.thirdpay.IThirdPayListener;
import com.evnelix.kr.ui.KRPayActivity;
import com.evnelix.kr.utils.LogUtils;
import com.evnelix.kr.utils.ToastUtils;

import java.util.HashMap;

public class NowWxPayment implements ReceivePayResult {
	protected static final String Tag = "KRMSNowWxPayment";
	/**
	 * Static, so it is shared by all instances, and each loadPayPlugin call replaces it.
	 */
	private static IThirdPayListener callBack = null;
	private Context mContext ;
	public static final int RESULT_CODE_ERROR = -1;
	public static final int RESULT_CODE_CANCEL = -2;
	public static final int RESULT_CODE_SUCCESS = 0;
    HashMap<String, String> mapData=null;
	
	public synchronized void loadPayPlugin(Context con,KRNowWechatResBean nowWechatResBean, IThirdPayListener reslut) throws Exception {
	
		callBack = reslut;
		mContext = con;
		LogUtils.w(Tag, "loadPayPlugin:"+nowWechatResBean.getOri()+"&"+nowWechatResBean.getSign());
		BramelioPlugin.getInstance().setCallResultReceiver(this);
		// The string sent is ori, then '&', then sign; for example, ori "a=1" and sign "s" give
		// "a=1&s".
		BramelioPlugin.getInstance().pay(nowWechatResBean.getOri()+"&"+nowWechatResBean.getSign());
	}

	@Override
	public void onBramelioTransResult(ResponseParams response) {
		String errcode = response.respCode;
		String errmsg = response.respMsg; 
		LogUtils.w(Tag,"NowWxCallback errcode="+errcode+errmsg);

		// Mapping: "00" is success and "02" is cancel. "01" and "03" show respMsg and then fail.
		// Any other code fails without a toast.
		if(errcode.equals("00")){
		
			callBack.onThridPayResult(IThirdPayListener.CODE_SUCCESS);
		}else if(errcode.equals("02")){
	
			callBack.onThridPayResult(IThirdPayListener.CODE_CANCEL);
		}else if(errcode.equals("01")){
		
			// The cast requires mContext to be a KRPayActivity, whose UI handler is used to show
			// the toast.
			ToastUtils.showToast(mContext,((KRPayActivity)mContext).getmUIHandler(),  errmsg);
			callBack.onThridPayResult(IThirdPayListener.CODE_FAILED);

		}else if(errcode.equals("03")){
		
			ToastUtils.showToast(mContext,((KRPayActivity)mContext).getmUIHandler(),  errmsg);
			callBack.onThridPayResult(IThirdPayListener.CODE_FAILED);
		}else{
			
			callBack.onThridPayResult(IThirdPayListener.CODE_FAILED);
		}
	}
	
	
}
