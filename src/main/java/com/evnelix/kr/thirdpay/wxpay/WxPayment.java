/*
 * Sends a WeChat payment request and reports the outcome to a listener that is held statically.
 * loadPayPlugin checks that WeChat is installed and supported, stores the listener, builds a
 * PayReq from the order bean, registers the app id, validates the request and sends it. The result
 * comes back asynchronously: WXResultActivity calls WXCallback, which maps the SDK error code to
 * 0, 1 or 2 and then clears the listener. Because api and callBack are static, they are shared by
 * every instance, and a newer loadPayPlugin call replaces the listener of an earlier one.
 */
package com.evnelix.kr.thirdpay.wxpay;

import android.content.Context;

import com.evnelix.kr.model.KRWechatResBean;
import com.evnelix.kr.thirdpay.IThirdPayListener;
import com.evnelix.kr.ui.KRPayActivity;
import com.evnelix.kr.utils.LogUtils;
import com.evnelix.kr.utils.ProcessUtils;
import com.evnelix.kr.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 微信支付
 */
public class WxPayment {
    protected static final String Tag = "WxPayment";

    public static final String ACTION_WX_PAYMENT_CALLBACK = "action.wxpayment.callback";

    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_ERROR = -1;
    public static final int RESULT_CODE_CANCEL = -2;

    private static IThirdPayListener callBack = null;
    private static IWXAPI api = null;

    HashMap<String, String> mapData = null;

    private static String oid = "";

    public static final IWXAPI getWxApi() {
        return api;
    }

    /**
     * Maps 0 to 0, -1 to 1 and -2 to 2, and any other code to 1; for example errcode -2 gives 2.
     * The listener is then set to null, so a repeated callback for the same payment reaches no
     * one.
     */
    public static final void WXCallback(final int errcode) {
        synchronized (WxPayment.class) {
            LogUtils.w(Tag, "WxCallback errcode=" + errcode);
            if (callBack != null) {
                if (errcode == RESULT_CODE_SUCCESS) {
                    callBack.onThridPayResult(0);
                } else if (errcode == RESULT_CODE_ERROR) {
                    callBack.onThridPayResult(1);
                } else if (errcode == RESULT_CODE_CANCEL) {
                    callBack.onThridPayResult(2);
                } else {
                    callBack.onThridPayResult(1);
                }
            }
            callBack = null;
        }
    }

    /**
     * Creates the shared api only once but calls registerApp on every payment.
     */
    private static final void regToApi(Context context, String appid) {

        synchronized (WxPayment.class) {
            if (api == null) {
                api = WXAPIFactory.createWXAPI(context, appid, false);
            }
            api.registerApp(appid);
        }
    }

    /**
     * Creates the shared api if it is missing, then requires both an installed WeChat app and a
     * support-API level at or above the constant. Either check failing returns false.
     */
    public static final boolean isSupported(Context context, String appid) {

        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, appid, false);
        }

        if (api != null) {
            boolean ispaySupported = api.getWXAppSupportAPI() >= 0x22000001;
            if (api.isWXAppInstalled() && ispaySupported) {
                // wechat support
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * The unsupported branch casts context to KRPayActivity, so callers must pass that activity.
     */
    public synchronized void loadPayPlugin(Context context,
                                           KRWechatResBean res, IThirdPayListener callBack)
            throws Exception {
        if (WxPayment.isSupported(context, res.getAppid()) == false) {
            ToastUtils.showToast(
                    context,
                    ((KRPayActivity) context).getmUIHandler() ,
                    ((KRPayActivity) context).getmResUtils().getString("landalia_kr_wechaterror"));
            callBack.onThridPayResult(1);
            return;
        }

        // Stored before sendReq so that WXCallback can reach this listener once WXResultActivity
        // receives the response.
        WxPayment.callBack = callBack;
        PayReq req = new PayReq();
        req.appId = res.getAppid();
        req.partnerId = res.getPartnerid();
        req.prepayId = res.getPrepayid();
        req.packageValue = res.getPackagestr();
        req.nonceStr = res.getNoncestr();
        req.timeStamp = res.getTimestamp();
        req.sign = res.getSign();

        WxPayment.regToApi(context, req.appId);

        LogUtils.w(Tag, "checkArgs:" + req.checkArgs());
        // Invalid arguments are reported as 1 straight to the passed listener, and no request is
        // sent.
        if (req.checkArgs() == false) {
            callBack.onThridPayResult(1);
            return;
        }

        WxPayment.oid = req.prepayId;

        // The boolean only says whether the request was dispatched; it is logged, and the payment
        // outcome still arrives later through WXCallback.
        boolean result = api.sendReq(req);
        ProcessUtils.dissmissProgress(context);
        LogUtils.w(Tag, "result:" + result);
    }

}
