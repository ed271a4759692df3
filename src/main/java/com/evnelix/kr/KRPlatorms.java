/*
 * Starts a payment by storing the order and listener, tagging the order with a payment index, and
 * opening KRPayActivity with both handed over through its static setters. The three entry points
 * differ only in the index they set: pay and PromotionPay use "001", and PromotionShortcutPay uses
 * "002". Inputs are checked only when a listener is given. A null context or order then reports
 * RESULT_FAIELD, and with a null listener nothing is started.
 */
package com.evnelix.kr;

import android.content.Context;
import android.content.Intent;

import com.evnelix.kr.ui.KRPayActivity;
import com.evnelix.proxy.utils.MSLog;

public class KRPlatorms {
    private static final String Tag = KRPlatorms.class.getSimpleName();
    private static KRPlatorms instance;

    private Context mCtx;
    private KRPayInfo mInfo;
    private IKRPayListener callback;

    private KRPlatorms(){

    }

    /**
     * Lazily creates the one shared instance; every payment call overwrites the fields it holds.
     */
    public static KRPlatorms getInstance (){
        if (instance == null) {
            synchronized (KRPlatorms.class) {
                instance = new KRPlatorms();
            }
        }

        return instance;
    }

    /**
     *  支付
     * @param mContext  context
     * @param info      用户的订单信息
     * @param listener  支付结果回调
     */
    public void pay (Context mContext, KRPayInfo info, IKRPayListener listener){
        mCtx = mContext;
        mInfo = info;
        callback = listener;
        // The index is set on the caller's own object, so it stays visible to the caller after the
        // call.
        if (mInfo != null){
            mInfo.setPayindex("001");
            info.setPayindex("001");
        }
        // With a null listener the method ends here, having only stored the arguments and set the
        // index.
        if (callback != null){
            if (mCtx == null){
                callback.onPayResult(KRResultCode.RESULT_FAIELD);
            }else if (mInfo == null){
                callback.onPayResult(KRResultCode.RESULT_FAIELD);
            }else {
                // Listener and order are set on KRPayActivity before startActivity, so they are in
                // place before the activity runs.
                KRPayActivity.setCallback(listener);
                KRPayActivity.setCpPayInfo(info);
                MSLog.d("start pay activity", "" + info.getPname());
                Intent i = new Intent(mCtx,
                        KRPayActivity.class);
                mCtx.startActivity(i);
            }
        }
    }

    /**
     *  支付
     * @param mContext  context
     * @param info      用户的订单信息
     * @param listener  支付结果回调
     */
    public void PromotionPay (Context mContext, KRPayInfo info, IKRPayListener listener){
        mCtx = mContext;
        mInfo = info;
        callback = listener;
        if (mInfo != null){
            mInfo.setPayindex("001");
        }
        if (callback != null){
            if (mCtx == null){
                callback.onPayResult(KRResultCode.RESULT_FAIELD);
            }else if (mInfo == null){
                callback.onPayResult(KRResultCode.RESULT_FAIELD);
            }else {
                KRPayActivity.setCallback(callback);
                KRPayActivity.setCpPayInfo(mInfo);
                Intent i = new Intent(mCtx,
                        KRPayActivity.class);
                mCtx.startActivity(i);
            }
        }
    }

    /**
     *  支付
     * @param mContext  context
     * @param info      用户的订单信息
     * @param listener  支付结果回调
     */
    public void PromotionShortcutPay (Context mContext, KRPayInfo info, IKRPayListener listener){
        mCtx = mContext;
        mInfo = info;
        callback = listener;
        if (mInfo != null){
            // Same flow as PromotionPay except for index "002".
            mInfo.setPayindex("002");
        }
        if (callback != null){
            if (mCtx == null){
                callback.onPayResult(KRResultCode.RESULT_FAIELD);
            }else if (mInfo == null){
                callback.onPayResult(KRResultCode.RESULT_FAIELD);
            }else {
                KRPayActivity.setCallback(callback);
                KRPayActivity.setCpPayInfo(mInfo);
                Intent i = new Intent(mCtx,
                        KRPayActivity.class);
                mCtx.startActivity(i);
            }
        }
    }
}
