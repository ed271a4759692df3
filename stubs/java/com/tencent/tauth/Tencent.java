// Stand-in for the Tencent QQ open SDK (not served by any registry). QQ sign-in and sharing need
// the QQ app and Tencent's servers, which can't be had here: every request answers the listener
// the app gives with an error, never with a success. The session keeps what the app sets.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    /** errorCode of every request: QQ is not available. */
    public static final int ERROR_UNAVAILABLE = -1;

    private final String appId;
    private String openId;
    private String accessToken;
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Hands a result for a QQ request on to the listener; no QQ screen answers here. */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data,
            IUiListener listener) {
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            unavailable(listener);
        }
    }

    static void unavailable(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ is not available", null));
        }
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        unavailable(listener);
    }

    public void reAuth(Activity activity, String scope, IUiListener listener) {
        unavailable(listener);
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresAt = 0;
    }

    /** {@code expiresIn}: seconds from now, as the sign-in answer gives it. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        try {
            expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        } catch (NumberFormatException e) {
            expiresAt = 0;
        }
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }

    public QQToken getQQToken() {
        return new QQToken(appId, openId, accessToken);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        unavailable(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        unavailable(listener);
    }
}
