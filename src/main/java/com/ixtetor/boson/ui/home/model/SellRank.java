/*
 * Carries a sales ranking as read from the server: a tip text, an update time and the list of
 * ranked entries, each a Rank. Every value, counts and positions included, is kept as text, so
 * callers parse or format them as needed. Getters hand back the stored objects themselves, so a
 * caller that changes the returned list also changes this ranking.
 */
package com.ixtetor.boson.ui.home.model;

import java.util.List;

public class SellRank {

    private String tips;
    /**
     * Held as a String exactly as received; no date parsing is done here.
     */
    private String updateTime;
    /**
     * Null until set, so readers should check it before iterating.
     */
    private List<Rank> cartoonRankList;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<Rank> getCartoonRankList() {
        return cartoonRankList;
    }

    public void setCartoonRankList(List<Rank> cartoonRankList) {
        this.cartoonRankList = cartoonRankList;
    }

    /**
     * Declared as an inner class, not static, so each Rank object is tied to an enclosing SellRank
     * instance, and code outside SellRank needs one to construct it.
     */
    public class Rank {
        private String totalEpisode;
        private String coverImgUrl;
        private String editorName;
        private String cartoonIntro;
        private String piId;
        private String cartoonTitle;
        private String userNick;
        /**
         * Rank position as text. Nothing here checks that it is numeric or sorts the list by it,
         * so the list keeps the order in which it was supplied.
         */
        private String rankNo;

        /**
         * The share title and share URL are kept apart from cartoonTitle, so a shared entry can
         * carry different text from the ranking row.
         */
        private String tags;
        private String questionReward;
        private String shareCartoonTitle;
        private String plcId;
        private String shareUrl;
        private String topGain;

        public String getQuestionReward() {
            return questionReward;
        }

        public void setQuestionReward(String questionReward) {
            this.questionReward = questionReward;
        }

        public String getShareCartoonTitle() {
            return shareCartoonTitle;
        }

        public void setShareCartoonTitle(String shareCartoonTitle) {
            this.shareCartoonTitle = shareCartoonTitle;
        }

        public String getPlcId() {
            return plcId;
        }

        public void setPlcId(String plcId) {
            this.plcId = plcId;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getTopGain() {
            return topGain;
        }

        public void setTopGain(String topGain) {
            this.topGain = topGain;
        }

        public String getTotalEpisode() {
            return totalEpisode;
        }

        public void setTotalEpisode(String totalEpisode) {
            this.totalEpisode = totalEpisode;
        }

        public String getEditorName() {
            return editorName;
        }

        public void setEditorName(String editorName) {
            this.editorName = editorName;
        }

        public String getCartoonIntro() {
            return cartoonIntro;
        }

        public void setCartoonIntro(String cartoonIntro) {
            this.cartoonIntro = cartoonIntro;
        }

        public String getPiId() {
            return piId;
        }

        public void setPiId(String piId) {
            this.piId = piId;
        }

        public String getCartoonTitle() {
            return cartoonTitle;
        }

        public void setCartoonTitle(String cartoonTitle) {
            this.cartoonTitle = cartoonTitle;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getRankNo() {
            return rankNo;
        }

        public void setRankNo(String rankNo) {
            this.rankNo = rankNo;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public void setCoverImgUrl(String coverImgUrl) {
            this.coverImgUrl = coverImgUrl;
        }
    }
}
