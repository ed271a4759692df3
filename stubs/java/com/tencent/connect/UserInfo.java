// Stand-in for the Tencent QQ open SDK (not served by any registry): asks Tencent's server for
// the signed-in user's profile. That server can't be had, so the request answers with an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(Tencent.ERROR_UNAVAILABLE,
                "QQ user info is not available for " + token.getOpenId(), null));
    }
}
