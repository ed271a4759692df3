/*
 * Models a user-info reply as a three-part envelope of a Result string, a Data payload and a Desc
 * string. The payload class DataBean carries the profile itself and holds a nested
 * CollectionListBean for each collected item. Every value, including counts, amounts and flags, is
 * kept as a String, so any arithmetic or comparison needs parsing by the caller and must cope with
 * null when a value was never set. No member validates, copies or defaults anything, so getters
 * return exactly the references their setters stored.
 */
package com.ixtetor.jnwtv.bean;

import java.util.ArrayList;
import java.util.List;

public class GetUserInfoResponse {

    /**
     * Result and Desc are free strings; nothing here inspects Result, so telling success from
     * failure is left to whoever reads it.
     */
    private String Result;
    /**
     * Null until setData is called; getData returns it unchanged, so a reply without a payload
     * reaches callers as null.
     */
    private DataBean Data;
    private String Desc;

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    /**
     * Static nested class, so it can be created without an enclosing GetUserInfoResponse; unlike
     * UserPhoto, which it lists, it does not implement Serializable.
     */
    public static class DataBean {

        private String wxOpenId;
        private String wxNick;
        private String wxHeadImg;
        private String autoUnlock;
        private String coupon;// 抵用券
        private String account;
        private String rewardMount;
        private String headImgUrl;
        private String userNick;
        private String sex;
        private String address;
        private String lvNo;
        private String exeAmount;
        private String jPoint;
        private String photoNums; //照片数
        private String followerNums;//粉丝数
        private String attentionNums;//关注数
        private String userDesc;//用户简介
        private String isActor; //Y:是    N：不是
        private String  bindMobile;//被绑手机号
        /**
         * Public and without accessors, unlike the private fields around it, so it is read and
         * written directly on the object.
         */
        public String  isVip;
        private String unreadCollectionNum; //蒲种的未读数
        private String birthday;
        private String usableAmt;//可用额度
        private String userSn; // 用户序列号

        /**
         * Both this and overAmount are strings, so any progress figure built from them needs both
         * parsed first, and a null in either must be handled.
         */
        private String nextLvAmount; // 下一等级点数
        private String overAmount;// 超出点数

        /**
         * Declared as the concrete ArrayList, so setUserPhotoList accepts only an ArrayList, while
         * collectionList below takes any List.
         */
        private ArrayList<UserPhoto> userPhotoList;//用户照片
        private List<CollectionListBean> collectionList;

        /**
         * Public with no accessors, like isVip; its text is stored as given with no format check.
         */
        public String vipOutDt;

        public String getUserSn() {
            return userSn;
        }

        public void setUserSn(String userSn) {
            this.userSn = userSn;
        }

        public String getWxOpenId() {
            return wxOpenId;
        }

        public void setWxOpenId(String wxOpenId) {
            this.wxOpenId = wxOpenId;
        }

        public String getWxNick() {
            return wxNick;
        }

        public void setWxNick(String wxNick) {
            this.wxNick = wxNick;
        }

        public String getWxHeadImg() {
            return wxHeadImg;
        }

        public void setWxHeadImg(String wxHeadImg) {
            this.wxHeadImg = wxHeadImg;
        }


        public String getUsableAmt() {
            return usableAmt;
        }

        public void setUsableAmt(String usableAmt) {
            this.usableAmt = usableAmt;
        }

        public String getAutoUnlock() {
            return autoUnlock;
        }

        public void setAutoUnlock(String autoUnlock) {
            this.autoUnlock = autoUnlock;
        }

        public String getUnreadCollectionNum() {
            return unreadCollectionNum;
        }

        public void setUnreadCollectionNum(String unreadCollectionNum) {
            this.unreadCollectionNum = unreadCollectionNum;
        }

        public String getCoupon ()        {   return coupon;       }
        public void setCoupon (String coupon)        {
            this.coupon = coupon;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getRewardMount() {
            return rewardMount;
        }

        public void setRewardMount(String rewardMount) {
            this.rewardMount = rewardMount;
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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLvNo() {
            return lvNo;
        }

        public void setLvNo(String lvNo) {
            this.lvNo = lvNo;
        }

        public String getExeAmount() {
            return exeAmount;
        }

        public void setExeAmount(String exeAmount) {
            this.exeAmount = exeAmount;
        }

        public String getJPoint() {
            return jPoint;
        }

        public void setJPoint(String jPoint) {
            this.jPoint = jPoint;
        }

        public String getPhotoNums() {
            return photoNums;
        }

        public void setPhotoNums(String photoNums) {
            this.photoNums = photoNums;
        }

        public String getFollowerNums() {
            return followerNums;
        }

        public void setFollowerNums(String followerNums) {
            this.followerNums = followerNums;
        }

        public String getAttentionNums() {
            return attentionNums;
        }

        public void setAttentionNums(String attentionNums) {
            this.attentionNums = attentionNums;
        }

        public String getUserDesc() {
            return userDesc;
        }

        public void setUserDesc(String userDesc) {
            this.userDesc = userDesc;
        }

        public String getIsActor() {
            return isActor;
        }

        public void setIsActor(String isActor) {
            this.isActor = isActor;
        }

        /**
         * Returns the stored list itself, so adding or removing photos through it changes this
         * DataBean's list.
         */
        public ArrayList<UserPhoto> getUserPhotoList() {
            return userPhotoList;
        }

        public void setUserPhotoList(ArrayList<UserPhoto> userPhotoList) {
            this.userPhotoList = userPhotoList;
        }

        /**
         * Hands back the same List the setter stored, so edits made through it show up in this
         * DataBean.
         */
        public List<CollectionListBean> getCollectionList() { return collectionList; }

        public void setCollectionList(List<CollectionListBean> collectionList) { this.collectionList = collectionList; }

        public String getBindMobile() {
            return bindMobile;
        }

        public void setBindMobile(String bindMobile) {
            this.bindMobile = bindMobile;
        }

        public String getNextLvAmount() {
            return nextLvAmount;
        }

        public void setNextLvAmount(String nextLvAmount) {
            this.nextLvAmount = nextLvAmount;
        }

        public String getOverAmount() {
            return overAmount;
        }

        public void setOverAmount(String overAmount) {
            this.overAmount = overAmount;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }


        /**
         * One entry of collectionList; static and nested in DataBean, holds only strings and, like
         * its parent, is not Serializable.
         */
        public static class CollectionListBean {

            private String piId;
            private String mId;
            private String title;
            /**
             * playNums, episodeNo and likeNums are strings, so sorting entries by them compares
             * text, where "10" sorts before "9", unless the caller parses them to numbers first.
             */
            private String playNums;
            private String episodeNo;
            private String likeNums;
            private String coverUrl;

            public String getPiId() {
                return piId;
            }

            public void setPiId(String piId) {
                this.piId = piId;
            }

            public String getMId() {
                return mId;
            }

            public void setMId(String mId) {
                this.mId = mId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPlayNums() {
                return playNums;
            }

            public void setPlayNums(String playNums) {
                this.playNums = playNums;
            }

            public String getEpisodeNo() {
                return episodeNo;
            }

            public void setEpisodeNo(String episodeNo) {
                this.episodeNo = episodeNo;
            }

            public String getLikeNums() {
                return likeNums;
            }

            public void setLikeNums(String likeNums) {
                this.likeNums = likeNums;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }
        }
    }
}
