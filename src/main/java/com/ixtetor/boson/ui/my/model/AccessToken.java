package com.ixtetor.boson.ui.my.model;

/**
 * WeChat's OAuth access-token reply; the field names are its JSON keys.
 */
public class AccessToken {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
