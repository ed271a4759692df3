/*
 * Carries the invite-friends data: share details, a count of successful invites, a rule page
 * address, and a list of invited users, each described by a nested Invit record. The accessors
 * only store and return the references given, with no checks or conversion. Every field is null
 * until it is set, and all counts and reward values stay strings. The success count appears both
 * on the outer object and on each Invit entry, as two separate fields.
 */
package com.ixtetor.boson.ui.my.model;

import java.util.List;

public class InviteFriend {
    private ShareInfo shareInfo;
    /**
     * Kept as a String rather than a number, so callers must parse it before any arithmetic; it is
     * null when never set.
     */
    private String inviteSuccNum;
    /**
     * The rule page address is stored exactly as given; nothing here checks its form.
     */
    private String inviteRuleUrl;
    /**
     * The setter stores the list by reference without copying it, so changes made through the
     * returned list show up here too.
     */
    private List<Invit> invitedList;

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getInviteSuccNum() {
        return inviteSuccNum;
    }

    public void setInviteSuccNum(String inviteSuccNum) {
        this.inviteSuccNum = inviteSuccNum;
    }

    public String getInviteRuleUrl() {
        return inviteRuleUrl;
    }

    public void setInviteRuleUrl(String inviteRuleUrl) {
        this.inviteRuleUrl = inviteRuleUrl;
    }

    public List<Invit> getInvitedList() {
        return invitedList;
    }

    public void setInvitedList(List<Invit> invitedList) {
        this.invitedList = invitedList;
    }

    /**
     * One entry in the invited list. Its reward amounts, reward type, invite counts and state are
     * all strings, so any numeric or coded meaning is applied by the code that reads them.
     */
    public class Invit{

        private String rewardAmt;

        private String rewardType;
        private String account;
        private String userNick;
        private String headImgUrl;
        private String rewardJpoint;
        private String totalRewardJpoint;
        private String inviteNum;
        private String invitedState;
        private String inviteSuccNum;

        public String getRewardAmt() {
            return rewardAmt;
        }

        public void setRewardAmt(String rewardAmt) {
            this.rewardAmt = rewardAmt;
        }

        public String getRewardType() {
            return rewardType;
        }

        public void setRewardType(String rewardType) {
            this.rewardType = rewardType;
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

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getRewardJpoint() {
            return rewardJpoint;
        }

        public void setRewardJpoint(String rewardJpoint) {
            this.rewardJpoint = rewardJpoint;
        }

        public String getTotalRewardJpoint() {
            return totalRewardJpoint;
        }

        public void setTotalRewardJpoint(String totalRewardJpoint) {
            this.totalRewardJpoint = totalRewardJpoint;
        }

        public String getInviteNum() {
            return inviteNum;
        }

        public void setInviteNum(String inviteNum) {
            this.inviteNum = inviteNum;
        }

        public String getInvitedState() {
            return invitedState;
        }

        public void setInvitedState(String invitedState) {
            this.invitedState = invitedState;
        }

        public String getInviteSuccNum() {
            return inviteSuccNum;
        }

        public void setInviteSuccNum(String inviteSuccNum) {
            this.inviteSuccNum = inviteSuccNum;
        }
    }

}
