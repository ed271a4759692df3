/*
 * Gson model for a withdraw reply: "Data" fills Data with the remaining amount, the channel name,
 * type and account, a tip text and a withdraw amount.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 抖币舱数据
 *
 */
public class WithdrawResponse extends BaseResponse {
    @SerializedName("Data")
    public Data data;

    public static class Data implements Serializable {
        /**
         * 10000
         */
        public long remainAmt;
        /**
         * 微信
         */
        public String channelName;
        /**
         * 2019/12/12
         */
        public String withdrawAppTips;
        /**
         * wxpay
         */
        public String channelType;

        public String channelAccount;

        /**
         * withdrawAmt is an int while remainAmt is a long, so comparing them widens withdrawAmt to
         * long.
         */
        public int withdrawAmt;
    }
}
