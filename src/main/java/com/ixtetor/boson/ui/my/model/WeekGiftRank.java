/*
 * Describes one page of a weekly gift ranking: a list of ranked users plus two paging counters,
 * currentSize and pageSize. Each ranked user is a nested Data record with nickname, account, head
 * image, description, an intimacy count, and actor and VIP flags. Every value is held as set, with
 * no paging logic or bounds checks in this class.
 */
package com.ixtetor.boson.ui.my.model;

import java.util.List;

public class WeekGiftRank {
    private List<Data> selectList;

    /**
     * Both paging counters are ints that stay 0 if never set, so a caller reading them before data
     * arrives sees 0 rather than null.
     */
    private int currentSize;
    private int pageSize;

    public List<Data> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<Data> selectList) {
        this.selectList = selectList;
    }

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


    public class Data {
        private String intimacyCnt;
        /**
         * The actor and VIP flags are strings, not booleans, so callers must compare them against
         * the text the data carries instead of testing them directly.
         */
        private String isActor;
        private String isVip;
        private String selAccount;
        private String selHeadImg;
        private String selUserDesc;
        private String selUserNick;

        public String getSelHeadImg() {
            return selHeadImg;
        }

        public void setSelHeadImg(String selHeadImg) {
            this.selHeadImg = selHeadImg;
        }

        public String getSelAccount() {
            return selAccount;
        }

        public void setSelAccount(String selAccount) {
            this.selAccount = selAccount;
        }

        public String getSelUserNick() {
            return selUserNick;
        }

        public void setSelUserNick(String selUserNick) {
            this.selUserNick = selUserNick;
        }

        public String getSelUserDesc() {
            return selUserDesc;
        }

        public void setSelUserDesc(String selUserDesc) {
            this.selUserDesc = selUserDesc;
        }

        public String getIntimacyCnt() {
            return intimacyCnt;
        }

        public void setIntimacyCnt(String intimacyCnt) {
            this.intimacyCnt = intimacyCnt;
        }

        public String getIsActor() {
            return isActor;
        }

        public void setIsActor(String isActor) {
            this.isActor = isActor;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }
    }
}
