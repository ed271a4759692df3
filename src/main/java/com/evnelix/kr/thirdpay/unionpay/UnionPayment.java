/*
 * Starts a UnionPay payment and turns the returned activity result into a numeric status for the
 * caller. loadPayPlugin keeps the activity and listener, registers onResult with KRPayActivity,
 * and then launches the UnionPay pay screen on the UI thread. When KRPayActivity later hands back
 * the result, onResult reads the "pay_result" extra, maps it to 0 for success, 2 for cancel and 1
 * otherwise, and passes that to the listener. loadPayPlugin must run first so that the listener
 * and handler are in place.
 */
package com.evnelix.kr.thirdpay.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evnelix.kr.model.KRUniconResBean;
import com.evnelix.kr.thirdpay.IThirdPayListener;
import com.evnelix.kr.thirdpay.KROnActivityResult;
import com.evnelix.kr.ui.KRPayActivity;
import com.evnelix.kr.utils.LogUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;

/**
 * 银联支付
 */
public class UnionPayment {
    protected static final String Tag = null;

    private Activity mActivity = null;
    private IThirdPayListener callBack = null;

    public void loadPayPlugin(Context mCtx, KRUniconResBean res,
                              IThirdPayListener callBack) throws Exception {
        // The cast requires mCtx to be an Activity; any other Context throws ClassCastException
        // before anything is registered or launched.
        mActivity = (Activity) mCtx;
        this.callBack = callBack;
        mapData = new HashMap<String, String>();

        final String spId = res.getSpid();
        final String sysProvider = res.getSysprovider();
        final String orderinfo = res.getOrderid();
        final String useTestMode = res.getMode();
        oid = orderinfo;

        // Registered before the launch so that the result arriving at KRPayActivity is routed to
        // this instance's handler.
        KRPayActivity
                .setKrOnActivityResult(onResult);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UPPayAssistEx.startPayByJAR(mActivity, PayActivity.class,
                        spId, sysProvider, orderinfo, useTestMode);
            }
        });
    }

    HashMap<String, String> mapData = null;
    private String oid = "";

    private KROnActivityResult onResult = new KROnActivityResult() {

        @Override
        public void onActivityResult(int requestCode, int resultCode,
                                     Intent data) {
            LogUtils.w(
                    Tag,
                    String.format("requestCode(%d)resultCode(%d)", requestCode,
                            resultCode));
            // Defaults to 1 (failure), which covers a null Intent and any pay_result other than
            // success or cancel. For example, "fail" stays 1, and "SUCCESS" becomes 0 because the
            // match ignores case.
            int result = 1;
            if (data != null) {
                String str = data.getExtras().getString("pay_result");
                LogUtils.w(Tag, "pay_result=" + str);
                LogUtils.w(Tag, "data=" + data.toString());

                if (str.equalsIgnoreCase("success")) {
                    result = 0;
                } else if (str.equalsIgnoreCase("cancel")) {
                    result = 2;
                }
            }

            // The status is dropped when no listener was stored.
            if (callBack != null) {
                callBack.onThridPayResult(result);
            }
        }
    };
}
