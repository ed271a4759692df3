/*
 * Adapts the IMSPayment interface to KRPlatorms. sendPay copies the MSPayInfo fields into a
 * KRPayInfo and keeps the caller's callback in a static field. It then starts the payment with a
 * fixed listener that relays the outcome to that callback.
 */
package com.evnelix.kr;

import android.app.Activity;
import android.content.Context;

import com.landalia.statisticmob.StatMob;
import com.evnelix.proxy.IMSComponent;
import com.evnelix.proxy.IMSPayCallBack;
import com.evnelix.proxy.IMSPayment;
import com.evnelix.proxy.MSPayInfo;

public class MSKRPayment implements IMSPayment, IMSComponent {

    private static IMSPayCallBack mMSPayCallBack = null;

    private IKRPayListener listener = new IKRPayListener() {
        @Override
        public void onPayResult(int code) {
            // Success and cancel pass through unchanged; any other code is reported as
            // RESULT_FAIELD, always with null as the second argument.
            if (code == KRResultCode.RESULT_SUCCESS){
                mMSPayCallBack.onPayResult(KRResultCode.RESULT_SUCCESS, null);
            }else if (code == KRResultCode.RESULT_CANCEL){
                mMSPayCallBack.onPayResult(KRResultCode.RESULT_CANCEL,null);
            }else {
                mMSPayCallBack.onPayResult(KRResultCode.RESULT_FAIELD,null);
            }

        }
    };

    @Override
    public void init(Context context) {
        StatMob.getInstance(context).setPaymentVersion("kr_1.1.011");
    }

    @Override
    public void sendPay(Activity activity, MSPayInfo payinfo,
            IMSPayCallBack callback) {
        // The field is static, so each sendPay replaces the callback for all instances and
        // getCallback returns the most recent one.
        mMSPayCallBack = callback;

        KRPayInfo info = new KRPayInfo();
        info.setCporderid(payinfo.getOrderId());
        info.setAmount(payinfo.getAmount());
        info.setPname(payinfo.getProductName());
        info.setPdesc(payinfo.getProductDesc());
        info.setCount(payinfo.getCount());
        info.setCbinfo(payinfo.getCallBackInfo());
        info.setCburl(payinfo.getCallBackUrl());
        KRPlatorms.getInstance().pay(activity, info, listener);
    }

    /**
     * 获取回调
     *
     */
    public static IMSPayCallBack getCallback(){
        return mMSPayCallBack;
    }

}
