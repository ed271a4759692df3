/*
 * Holds one page of entries: pageSize and currentSize as ints and a list of Fan rows. Fan is the
 * only part with logic. It implements MultiItemEntity so a multi-type list adapter can ask each
 * row for its view type, and its getItemType maps the string voteStatus to 0, 1 or 2. All other
 * members store and return values unchanged.
 */
package com.ixtetor.boson.ui.create.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class EssayInfoList {
    /**
     * Both counters default to 0 when unset; nothing here checks them against the size of fanList.
     */
    private int pageSize;
    private int currentSize;
    private List<Fan> fanList;

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<Fan> getFanList() {
        return fanList;
    }

    public void setFanList(List<Fan> fanList) {
        this.fanList = fanList;
    }
    /**
     * Non-static inner class, so creating one with new needs an EssayInfoList instance as its
     * outer object; unlike CreatePro it is not Comparable, so rankNo is only stored.
     */
    public class Fan implements MultiItemEntity {
        private String fcId;
        private String viewChapterCnt;
        private String feiId;
        private String fId;
        private String fanName;
        private String fanDesc;
        private String fanTags;
        private String fanType;
        private String coverUrl;
        private String author;
        private String authorHeadImg;
        /**
         * voteNum, rankNo, rewardCoin and essayNo are strings; parse them before any arithmetic or
         * numeric sort.
         */
        private String voteNum;
        /**
         * voteStatus is the only field getItemType reads; it must be non-null whenever the row's
         * view type is requested.
         */
        private String voteStatus;
        private String rankNo;
        /**
         * Each row carries its own four share strings; nothing here fills them from ShareUrlInfo.
         */
        private String shareTitle;
        private String shareUrl;
        private String shareDesc;
        private String shareCoverUrl;
        private String rewardCoin;
        private String essayNo;
        private String fanSnippet;
        /**
         * isOwn is a string flag with no boolean conversion here.
         */
        private String isOwn;

        public String getIsOwn() {
            return isOwn;
        }

        public String getFanSnippet() {
            return fanSnippet;
        }

        public void setFanSnippet(String fanSnippet) {
            this.fanSnippet = fanSnippet;
        }

        public void setIsOwn(String isOwn) {
            this.isOwn = isOwn;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getShareCoverUrl() {
            return shareCoverUrl;
        }

        public void setShareCoverUrl(String shareCoverUrl) {
            this.shareCoverUrl = shareCoverUrl;
        }

        public String getRewardCoin() {
            return rewardCoin;
        }

        public void setRewardCoin(String rewardCoin) {
            this.rewardCoin = rewardCoin;
        }

        public String getEssayNo() {
            return essayNo;
        }

        public void setEssayNo(String essayNo) {
            this.essayNo = essayNo;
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

        public String getFeiId() {
            return feiId;
        }

        public void setFeiId(String feiId) {
            this.feiId = feiId;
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

        public String getFanTags() {
            return fanTags;
        }

        public void setFanTags(String fanTags) {
            this.fanTags = fanTags;
        }

        public String getFanType() {
            return fanType;
        }

        public void setFanType(String fanType) {
            this.fanType = fanType;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAuthorHeadImg() {
            return authorHeadImg;
        }

        public void setAuthorHeadImg(String authorHeadImg) {
            this.authorHeadImg = authorHeadImg;
        }

        public String getVoteNum() {
            return voteNum;
        }

        public void setVoteNum(String voteNum) {
            this.voteNum = voteNum;
        }

        public String getVoteStatus() {
            return voteStatus;
        }

        public void setVoteStatus(String voteStatus) {
            this.voteStatus = voteStatus;
        }

        public String getRankNo() {
            return rankNo;
        }

        public void setRankNo(String rankNo) {
            this.rankNo = rankNo;
        }

        @Override
        public int getItemType() {
            // Starts at 0, which is returned for any status the switch does not list, for example
            // "0", "4" or an empty string.
            int type =0;
            // statuses "1" and "2" share one view type, "3" gets its own
            switch (voteStatus){
                case "1":
                    type = 1;
                    break;
                case "2":
                    type = 1;
                    break;
                case "3":
                    // Only "3" yields 2; the values 0, 1 and 2 are all the adapter can receive
                    // from this method, so any new status needs a case here.
                    type = 2;
                    break;
            }
            return type;
        }
    }
}
