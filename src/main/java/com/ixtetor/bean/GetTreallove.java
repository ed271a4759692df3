/*
 * Response wrapper for a paged follower list: Result, Desc and a Treallove page, each behind a
 * getter and setter. Treallove holds the page counts and totals plus a list of Trealdata rows, one
 * per follower, each with account, avatar, nickname, level and two amount strings. rewardAmt and
 * userRole are public and read directly, while pageSize, currentSize, rewardNums and the list go
 * through accessors.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.ArrayList;

//获取登录用户通过心动值获取的真爱粉的bean类
public class GetTreallove implements Serializable {
    /**
     * Declared here rather than inherited from BaseResponse. The capitalized names are the keys a
     * field-name based mapper such as Gson would look for.
     */
    private String Result;
    private String Desc;
    private Treallove Data;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public Treallove getData() {
        return Data;
    }

    public void setData(Treallove data) {
        Data = data;
    }
    //一页展示信息的实体类
    public static  class Treallove implements Serializable{
        /**
         * Paging values are strings, so callers parse them before comparing pages; they are null
         * when never set.
         */
        private String pageSize;//每页数据条数
        private String currentSize;//共几页数据
        private String rewardNums;//真爱粉总数
        /**
         * Public with no accessors, unlike the private fields around it, so it is read and written
         * directly.
         */
        public String rewardAmt;//真爱粉总数累积心动值
        public String userRole; // PCP（pcp展示会强转庶民），专用于pcp回复真爱粉
        private String isSelf;//是否是本人
        /**
         * Null until set. The getter returns this same ArrayList, so edits made through it change
         * the page object.
         */
        private ArrayList<Trealdata> realLoveFollowerList; //真爱粉列表
        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getCurrentSize() {
            return currentSize;
        }

        public void setCurrentSize(String currentSize) {
            this.currentSize = currentSize;
        }

        public String getRewardNums() {
            return rewardNums;
        }

        public void setRewardNums(String rewardNums) {
            this.rewardNums = rewardNums;
        }

        public ArrayList<Trealdata> getRealLoveFollowerList() {
            return realLoveFollowerList;
        }

        public void setRealLoveFollowerList(ArrayList<Trealdata> realLoveFollowerList) {
            this.realLoveFollowerList = realLoveFollowerList;
        }

        //一条真爱粉数据的实体类
        public  static class Trealdata implements Serializable{
            /**
             * Every Trealdata field is a private string reached only through its getter and
             * setter, with no conversion.
             */
            private String followerAccount;//真爱粉账号
            private String followerHeadImgUrl;//真爱粉头像
            private String followerUserNick;//真爱粉昵称
            private String followerLvNo;//真爱粉等级
            /**
             * Amounts stay strings, so totals or sorting by amount need parsing first, and null
             * must be allowed for.
             */
            private String followerRewardAmount;//增加心动值总额
            private String followerExeAmount;//增加行动力总额


            public String getFollowerHeadImgUrl() {
                return followerHeadImgUrl;
            }

            public void setFollowerHeadImgUrl(String followerHeadImgUrl) {
                this.followerHeadImgUrl = followerHeadImgUrl;
            }

            public String getFollowerRewardAmount() {
                return followerRewardAmount;
            }

            public void setFollowerRewardAmount(String followerRewardAmount) {
                this.followerRewardAmount = followerRewardAmount;
            }

            public String getFollowerUserNick() {
                return followerUserNick;
            }

            public void setFollowerUserNick(String followerUserNick) {
                this.followerUserNick = followerUserNick;
            }

            public String getFollowerLvNo() {
                return followerLvNo;
            }

            public void setFollowerLvNo(String followerLvNo) {
                this.followerLvNo = followerLvNo;
            }

            public String getFollowerExeAmount() {
                return followerExeAmount;
            }

            public void setFollowerExeAmount(String followerExeAmount) {
                this.followerExeAmount = followerExeAmount;
            }

            public String getFollowerAccount() {
                return followerAccount;
            }

            public void setFollowerAccount(String followerAccount) {
                this.followerAccount = followerAccount;
            }
        }
    }
}
