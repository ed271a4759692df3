/*
 * Serializable entry for one candidate in a vote event. It holds the candidate's identity fields,
 * the total votes received, the current user's votes and the event id, all as Strings with getters
 * and setters. Both vote counts are text, so they must be parsed before they are added or
 * compared. Nothing here checks that userVotedNum stays at or below voteNum.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class CandidateActorsBean implements Serializable {
    private String userSn;//球星id
    private String account;//用户账号
    private String userNick;//用户昵称
    private String coverImgUrl;//背景封面
    private String voteNum;  // 被投票数
    private String userVotedNum;//用户投票数
    private String lcpaId; //活动ID

    public String getLcpaId() {
        return lcpaId;
    }

    public void setLcpaId(String lcpaId) {
        this.lcpaId = lcpaId;
    }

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

    public String getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(String voteNum) {
        this.voteNum = voteNum;
    }

    public String getUserVotedNum() {
        return userVotedNum;
    }

    public void setUserVotedNum(String userVotedNum) {
        this.userVotedNum = userVotedNum;
    }
}
