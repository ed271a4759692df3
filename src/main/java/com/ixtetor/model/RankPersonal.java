/*
 * Extends JnwRank with one person's ranking details: account, head image, nickname, recent reward,
 * rank number, total reward and a list of followers. Each follower is a FollowerList holding a
 * head image URL and an account. The inherited rid, rank_no and rank_nums fields sit beside these.
 * The new rankNo is a separate field from the inherited rank_no, so the two can hold different
 * values.
 */
package com.ixtetor.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 个人信息里面字段信息实体类
 */
public class RankPersonal extends JnwRank implements Serializable{


    /**
     * The public fields here also have accessors, so direct access and the getters read the same
     * storage.
     */
    public String account;
    public String headImgUrl;
    public String userNick;
    public String recentReward;
    public String rankNo;
    private String totalReward;//总收益
    /**
     * The list stays null until set, and the getter returns the stored list itself, so changes
     * made through it show up in this object.
     */
    private ArrayList<FollowerList> realLoveFollowerList;//排行榜中参与真爱活动的粉丝

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getRecentReward() {
        return recentReward;
    }

    public void setRecentReward(String recentReward) {
        this.recentReward = recentReward;
    }

    public String getRankNo() {
        return rankNo;
    }

    public void setRankNo(String rankNo) {
        this.rankNo = rankNo;
    }

    public ArrayList<FollowerList> getRealLoveFollowerList() {
        return realLoveFollowerList;
    }

    public void setRealLoveFollowerList(ArrayList<FollowerList> realLoveFollowerList) {
        this.realLoveFollowerList = realLoveFollowerList;
    }

    public String getTotalReward() {
        return totalReward;
    }

    public void setTotalReward(String totalReward) {
        this.totalReward = totalReward;
    }

    /**
     * The nested follower type is Serializable because serializing a RankPersonal also serializes
     * every element of realLoveFollowerList.
     */
    public static class FollowerList implements Serializable {
        private String followerHeadImgUrl;
        private String followerAccount;

        public String getFollowerHeadImgUrl() {
            return followerHeadImgUrl;
        }

        public void setFollowerHeadImgUrl(String followerHeadImgUrl) {
            this.followerHeadImgUrl = followerHeadImgUrl;
        }

        public String getFollowerAccount() {
            return followerAccount;
        }

        public void setFollowerAccount(String followerAccount) {
            this.followerAccount = followerAccount;
        }
    }
}
