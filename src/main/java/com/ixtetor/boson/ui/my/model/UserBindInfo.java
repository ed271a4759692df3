/*
 * Holds a user's WeChat binding (openid, nickname and head image) plus a bound mobile number. The
 * four-argument constructor is the only one, so every instance starts with all fields supplied,
 * though setters can replace each later.
 */
package com.ixtetor.boson.ui.my.model;

public class UserBindInfo {
    private String bindWxOpenid;
    private String bindWxNick;
    private String bindWxHeadImg;
    private String bindMobile;

    /**
     * Assigns each argument as given, with no null or format check on any of them.
     */
    public UserBindInfo(String bindWxOpenid, String bindWxNick, String bindWxHeadImg, String bindMobile) {
        this.bindWxOpenid = bindWxOpenid;
        this.bindWxNick = bindWxNick;
        this.bindWxHeadImg = bindWxHeadImg;
        this.bindMobile = bindMobile;
    }

    public String getBindWxOpenid() {
        return bindWxOpenid;
    }

    public void setBindWxOpenid(String bindWxOpenid) {
        this.bindWxOpenid = bindWxOpenid;
    }

    public String getBindWxNick() {
        return bindWxNick;
    }

    public void setBindWxNick(String bindWxNick) {
        this.bindWxNick = bindWxNick;
    }

    public String getBindWxHeadImg() {
        return bindWxHeadImg;
    }

    public void setBindWxHeadImg(String bindWxHeadImg) {
        this.bindWxHeadImg = bindWxHeadImg;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }
}
