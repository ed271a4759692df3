// Stand-in for the Sina Weibo SDK 3.x (no registry serves this API). Weibo sign-in needs the Weibo
// app or Weibo's server, which can't be had: it answers the app's listener with a failure, never
// with a token.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(
                new WeiboException("Weibo sign-in is not available for " + authInfo.getAppKey()));
    }

    /** No sign-in screen is started here, so no result of one comes back. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
