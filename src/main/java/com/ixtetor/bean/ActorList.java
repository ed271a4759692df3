/*
 * Serializable list-row model for a star. It holds the same six fields as ActorCenterBean plus the
 * profile blurb and the viewer's follow state, each a String behind a getter and setter. No field
 * is checked or converted, so whatever the source supplies is kept as is, null included.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class ActorList implements Serializable {

    private String userSn;//球星id
    private String account;//用户账号
    private String userNick;//用户昵称
    private String coverImgUrl;//背景封面
    private String followerNums;//该球星被关注人数
    private String userDesc;//用户简介
    /**
     * Per its note this is the string flag "0" or "1", so compare it with equals rather than
     * parsing it as a number.
     */
    private String isAttention;//是否关注   0-否   1-是
    private String newfollowerNum; // 新增关注数量

    public String getUserSn() {
        return userSn;
    }

    public void setUserSn(String userSn) {
        this.userSn = userSn;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    /**
     * The count is returned as text; parse it before any sum or comparison.
     */
    public String getFollowerNums() {
        return followerNums;
    }

    public void setFollowerNums(String followerNums) {
        this.followerNums = followerNums;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getNewfollowerNum() {
        return newfollowerNum;
    }

    public void setNewfollowerNum(String newfollowerNum) {
        this.newfollowerNum = newfollowerNum;
    }
}
