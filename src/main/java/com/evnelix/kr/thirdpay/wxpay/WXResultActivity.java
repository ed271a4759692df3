/*
 * Receives WeChat SDK callbacks and forwards the payment outcome to WxPayment. It borrows the
 * shared IWXAPI from WxPayment.getWxApi(), so intents are only handled once WxPayment has created
 * that object in this process. A response is passed to WxPayment.WXCallback as its raw errCode,
 * and then the activity closes.
 */
package com.evnelix.kr.thirdpay.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.evnelix.kr.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXResultActivity extends Activity implements IWXAPIEventHandler {

    private static final String Tag = WXResultActivity.class.getSimpleName();

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.w(Tag, "onCreate");
        // This is null unless WxPayment.isSupported or regToApi has already run; in that case the
        // incoming intent is ignored and the activity closes.
        api = WxPayment.getWxApi();
        if (api != null) {
            api.handleIntent(getIntent(), this);
            LogUtils.w(Tag, "getApi finished");
        } else {
            finish();
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        LogUtils.w(Tag, "onNewIntent");
        // Replaces the stored intent so that later getIntent() calls see the newest delivery
        // rather than the one that created the activity.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        LogUtils.w(Tag, "onReq = " + req.transaction);
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.w(Tag, "openid:"
                + resp.openId);
        LogUtils.w(Tag, "onPayFinish, errCode = " + resp.errCode);
        LogUtils.w(Tag, "onPayFinish, errorStr = " + resp.errStr);
        // 通知
        WxPayment.WXCallback(resp.errCode);

        // Closes the activity after forwarding a single response.
        finish();

    }

}
