/*
 * Groups the data for one ranking screen: an id string, four separate CreatePro lists (dailyUp,
 * daily, weekly and month) and a list of Banner entries. Every member is a plain getter or setter,
 * so the class holds no logic of its own. Each list is null until its setter runs, and each getter
 * returns the stored list itself rather than a copy, so a caller that changes that list changes
 * this object.
 */
package com.ixtetor.boson.ui.create.model;

import java.util.List;

public class Create {

    private String fbiId;

    public List<CreatePro> getDailyUpRanks() {
        return dailyUpRanks;
    }

    public void setDailyUpRanks(List<CreatePro> dailyUpRanks) {
        this.dailyUpRanks = dailyUpRanks;
    }

    /**
     * Field declarations sit among the accessors; Java resolves them regardless of order, so
     * moving them changes nothing.
     */
    private List<CreatePro> dailyUpRanks;
    private List<CreatePro> dailyRanks;

    private List<Banner> banners;
    private List<CreatePro> weeklyRanks;
    private List<CreatePro> monthRanks;

    public String getFbiId() {
        return fbiId;
    }

    public void setFbiId(String fbiId) {
        this.fbiId = fbiId;
    }

    /**
     * Non-static inner class, so building one with new needs an enclosing Create instance
     * (create.new Banner()); other classes name the type as Create.Banner.
     */
    public class Banner{
        private String fbiId;
        /**
         * isShow and orderIndex are kept as strings, not boolean or int; nothing here parses them
         * or sorts by them.
         */
        private String isShow;
        private String busiId;
        private String busiType;
        private String busiCoverUrl;
        private String orderIndex;

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getFbiId() {
            return fbiId;
        }

        public void setFbiId(String fbiId) {
            this.fbiId = fbiId;
        }

        public String getBusiId() {
            return busiId;
        }

        public void setBusiId(String busiId) {
            this.busiId = busiId;
        }

        public String getBusiType() {
            return busiType;
        }

        public void setBusiType(String busiType) {
            this.busiType = busiType;
        }

        public String getBusiCoverUrl() {
            return busiCoverUrl;
        }

        public void setBusiCoverUrl(String busiCoverUrl) {
            this.busiCoverUrl = busiCoverUrl;
        }

        public String getOrderIndex() {
            return orderIndex;
        }

        public void setOrderIndex(String orderIndex) {
            this.orderIndex = orderIndex;
        }
    }

    public List<CreatePro> getDailyRanks() {
        return dailyRanks;
    }

    public void setDailyRanks(List<CreatePro> dailyRanks) {
        this.dailyRanks = dailyRanks;
    }

    public List<CreatePro> getWeeklyRanks() {
        return weeklyRanks;
    }

    public void setWeeklyRanks(List<CreatePro> weeklyRanks) {
        this.weeklyRanks = weeklyRanks;
    }

    public List<CreatePro> getMonthRanks() {
        return monthRanks;
    }

    public void setMonthRanks(List<CreatePro> monthRanks) {
        this.monthRanks = monthRanks;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }
}
