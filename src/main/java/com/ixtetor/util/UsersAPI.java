package com.ixtetor.util;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * Weibo's user API: the profile of a user, as JSON.
 */
public class UsersAPI extends AbsOpenAPI {
    private static final String SHOW_URL = "https://api.weibo.com/2/users/show.json";

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void show(long uid, RequestListener listener) {
        requestAsync(SHOW_URL + "?uid=" + uid, new WeiboParameters(mAppKey), "GET", listener);
    }
}
