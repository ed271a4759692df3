package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the users who praised a log; the paging sizes arrive as text.
 */
public class Getquerylogpraiseuser extends BaseResponse {

    @SerializedName("Data")
    private praiseinfo data;

    public praiseinfo getData() {
        return data;
    }

    public static class praiseinfo {
        private String pageSize;
        private String currentSize;
        private ArrayList<UserInfolist> logPraiseUserInfos;

        public String getPageSize() {
            return pageSize;
        }

        public String getCurrentSize() {
            return currentSize;
        }

        public ArrayList<UserInfolist> getLogPraiseUserInfos() {
            return logPraiseUserInfos;
        }

        public static class UserInfolist {
            private String account;
            private String userNick;
            private String headImgUrl;

            public String getAccount() {
                return account;
            }

            public String getUserNick() {
                return userNick;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }
        }
    }
}
