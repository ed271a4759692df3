/*
 * Holds the Weibo open-platform settings used for authorization: the app key, the redirect page
 * and the comma-separated list of permission scopes requested.
 */
package com.ixtetor.util;

public interface SinConstants {
	
    /**
     * 新浪开放平台申请，对应于APPID
     */
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    /**
     * 回调页
     */
    public static final String REDIRECT_URL = "http://www.app.example";
    /**
     * 新浪微博开放API中定义的权限，我们用到的权限有以下这些
     */
    public static final String SCOPE =""
        + "email,direct_messages_read,direct_messages_write,"
        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
        + "follow_app_official_microblog,"
        + "invitation_write";
}
