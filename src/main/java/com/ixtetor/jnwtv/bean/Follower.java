/*
 * Serializable holder for one follower's head-image URL, nickname and account, each a plain string
 * set and read through accessors with no checks, so any of them is null until its setter runs.
 */
package com.ixtetor.jnwtv.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets these objects be written along with UserInfo, whose follower list
 * is an ArrayList of Follower.
 */
public class Follower implements Serializable {

    private String followerHeadImgUrl;
    private String followerUserNick;
    private String followerAccount;

    public String getFollowerAccount() {
        return followerAccount;
    }

    public void setFollowerAccount(String followerAccount) {
        this.followerAccount = followerAccount;
    }

    public String getFollowerHeadImgUrl() {
        return followerHeadImgUrl;
    }

    public void setFollowerHeadImgUrl(String followerHeadImgUrl) {
        this.followerHeadImgUrl = followerHeadImgUrl;
    }

    public String getFollowerUserNick() {
        return followerUserNick;
    }

    public void setFollowerUserNick(String followerUserNick) {
        this.followerUserNick = followerUserNick;
    }

}
