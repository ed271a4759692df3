package com.ixtetor.boson.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 微信授权结果广播：WXEntryActivity 收到微信的授权回答后发出，带 code 时交给 onNext，否则交给 onFailure
 */
public class WxBindBroadcastReceiver extends BroadcastReceiver {

    public static final String WX_APPID = "wxAppid";
    public static final String SECRET = "secret";
    public static final String CODE = "code";
    public static final String AUTH_RESULT = "authResult";

    private CallBack mCallBack;

    public WxBindBroadcastReceiver(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String code = intent.getStringExtra(CODE);
        if (!TextUtils.isEmpty(code)) {
            mCallBack.onNext(intent.getStringExtra(WX_APPID), intent.getStringExtra(SECRET), code);
        } else {
            mCallBack.onFailure(intent.getStringExtra(AUTH_RESULT));
        }
    }

    public interface CallBack {
        void onNext(String wxAppid, String secret, String code);

        void onFailure(String authResult);
    }
}
