package com.ixtetor.boson.ui.home.model;

import java.util.List;

/**
 * One page of the star ranking (homepage/finduserrank), with the user's own place in userRankInfo.
 * A rank number of 0 means not ranked.
 */
public class StarRank {
    private String tips;
    private String updateTime;
    private int pageSize;
    private int currentSize;
    private List<Rank> rankList;
    private Rank userRankInfo;

    public String getTips() {
        return tips;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public List<Rank> getRankList() {
        return rankList;
    }

    public Rank getUserRankInfo() {
        return userRankInfo;
    }

    public static class Rank {
        private String account;
        private String userNick;
        private String userDesc;
        private String imgUrl;
        private String newFansCnt;
        private int newRankNo;
        private int oldRankNo;

        public String getAccount() {
            return account;
        }

        public String getUserNick() {
            return userNick;
        }

        public String getUserDesc() {
            return userDesc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getNewFansCnt() {
            return newFansCnt;
        }

        public int getNewRankNo() {
            return newRankNo;
        }

        public int getOldRankNo() {
            return oldRankNo;
        }
    }
}
