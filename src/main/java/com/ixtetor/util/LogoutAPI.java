/*
 * Revokes a Weibo OAuth2 access token by posting to the revoke endpoint through the SDK's
 * asynchronous request helper; the result arrives on the given RequestListener.
 */
package com.ixtetor.util;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 该类用于微博第三方登录的退出接口。
 */
public class LogoutAPI extends AbsOpenAPI {

	// Oauth2关闭接口的http地址。
	private static final String REVOKE_OAUTH_URL = "https://api.weibo.com/oauth2/revokeoauth2";

	public LogoutAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
	    super(context, appKey, accessToken);
	}

	public void logout(RequestListener listener) {
        WeiboParameters params = new WeiboParameters(mAppKey);
        requestAsync(REVOKE_OAUTH_URL, params, "POST", listener);
	}
}
