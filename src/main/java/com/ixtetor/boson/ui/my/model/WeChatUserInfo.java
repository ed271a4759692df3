package com.ixtetor.boson.ui.my.model;

/**
 * WeChat's user-info reply; the field names are its JSON keys.
 */
public class WeChatUserInfo {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
