/*
 * Holds one page of entries: two int counters and a list of Fans, each Fans being a set of string
 * fields. Unlike EssayInfoList.Fan, Fans does not implement MultiItemEntity; its itemType is a
 * String that starts as "item" and can be replaced through its setter. Nothing else here has
 * logic; every getter returns what the matching setter stored.
 */
package com.ixtetor.boson.ui.create.model;

import java.util.List;

public class Renew {
    /**
     * Primitive ints, so both read 0 when never set; no check ties currentSize to the length of
     * allFans.
     */
    private int pageSize;
    private int currentSize;
    /**
     * allFans is null until setAllFans runs; the getter returns the stored list itself, not a
     * copy.
     */
    private List<Fans> allFans;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public List<Fans> getAllFans() {
        return allFans;
    }

    public void setAllFans(List<Fans> allFans) {
        this.allFans = allFans;
    }

    /**
     * Non-static inner class, so constructing one with new needs a Renew instance as its outer
     * object.
     */
    public class Fans{
        /**
         * dayNum is stored as a string; no date or number handling happens here.
         */
        private String dayNum;
        private String fId;
        private String fanName;
        private String fanDesc;
        private String coverUrl;
        /**
         * The initializer runs on every constructor call, so each Fans built with new begins as
         * "item". setItemType may overwrite it with any string, null included, and no other code
         * here reads it.
         */
        private String itemType="item";
        private String viewChapterCnt;
        private String fcId;
        private String updateState;
        private String readingAmt;
        private String praiseNum;
        private String fanType;

        private String author;
        private String headImgUrl;
        /**
         * haveUpdate is a string flag, not a boolean; callers compare its value themselves.
         */
        private String haveUpdate;
        private String fanTags;
        /**
         * wordCnt, itemCnt and totalEpisode, like dayNum and readingAmt, are counts held as
         * strings and must be parsed before arithmetic.
         */
        private String wordCnt;
        private String itemCnt;
        private String totalEpisode;

        public String getDayNum() {
            return dayNum;
        }

        public void setDayNum(String dayNum) {
            this.dayNum = dayNum;
        }

        public String getfId() {
            return fId;
        }

        public void setfId(String fId) {
            this.fId = fId;
        }

        public String getFanName() {
            return fanName;
        }

        public void setFanName(String fanName) {
            this.fanName = fanName;
        }

        public String getFanDesc() {
            return fanDesc;
        }

        public void setFanDesc(String fanDesc) {
            this.fanDesc = fanDesc;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        /**
         * Returns the String tag, not an int view type; it is unrelated to
         * MultiItemEntity.getItemType, which Fans does not implement.
         */
        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getViewChapterCnt() {
            return viewChapterCnt;
        }

        public void setViewChapterCnt(String viewChapterCnt) {
            this.viewChapterCnt = viewChapterCnt;
        }

        public String getFcId() {
            return fcId;
        }

        public void setFcId(String fcId) {
            this.fcId = fcId;
        }

        public String getUpdateState() {
            return updateState;
        }

        public void setUpdateState(String updateState) {
            this.updateState = updateState;
        }

        public String getReadingAmt() {
            return readingAmt;
        }

        public void setReadingAmt(String readingAmt) {
            this.readingAmt = readingAmt;
        }

        public String getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(String praiseNum) {
            this.praiseNum = praiseNum;
        }

        public String getFanType() {
            return fanType;
        }

        public void setFanType(String fanType) {
            this.fanType = fanType;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getHaveUpdate() {
            return haveUpdate;
        }

        public void setHaveUpdate(String haveUpdate) {
            this.haveUpdate = haveUpdate;
        }

        public String getFanTags() {
            return fanTags;
        }

        public void setFanTags(String fanTags) {
            this.fanTags = fanTags;
        }

        public String getWordCnt() {
            return wordCnt;
        }

        public void setWordCnt(String wordCnt) {
            this.wordCnt = wordCnt;
        }

        public String getItemCnt() {
            return itemCnt;
        }

        public void setItemCnt(String itemCnt) {
            this.itemCnt = itemCnt;
        }

        public String getTotalEpisode() {
            return totalEpisode;
        }

        public void setTotalEpisode(String totalEpisode) {
            this.totalEpisode = totalEpisode;
        }
    }
}
