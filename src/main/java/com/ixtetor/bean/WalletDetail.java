/*
 * Serializable page of wallet records: sizes for paging and a list of Detail entries, each with
 * ids, two long amounts, a channel, an op sign, a timestamp string and a trade state.
 */
package com.ixtetor.bean;

import java.io.Serializable;
import java.util.List;

public class WalletDetail implements Serializable {


    /**
     * currentSize : 3
     * pageSize : 12
     * walletDetailList : [{"busiId":"CZ20180913173844009105","cashAmt":3000,"channelType":"Alipay","chgAmt":0,"op":"+","timestamp":"1536831528000","tradeState":"处理中","uwcId":"9bd2388d-23cc-493c-af9b-ec7ba6f1de5e"},{"busiId":"CZ20180905115535025513","cashAmt":1100,"channelType":"Alipay","chgAmt":0,"op":"+","timestamp":"1536819360000","tradeState":"处理中","uwcId":"2488e67c-ff0f-4fa2-bfbf-a594cca18a2c"},{"busiId":"CZ20180710120708409426","cashAmt":100,"channelType":"Alipay","chgAmt":0,"op":"+","timestamp":"1530939904000","tradeState":"处理中","uwcId":"309d0b7c-1960-41b2-835a-d9c15d33230b"}]
     */

    public Integer currentSize;
    /**
     * currentSize and pageSize are boxed Integer, so they are null when never set, and unboxing
     * them then throws NullPointerException; an int field would read 0 instead.
     */
    public Integer pageSize;
    public List<Detail> walletDetailList;

    public static class Detail implements Serializable{
        /**
         * busiId : CZ20180913173844009105
         * cashAmt : 3000
         * channelType : Alipay
         * chgAmt : 0
         * op : +
         * timestamp : 1536831528000
         * tradeState : 处理中
         * uwcId : 9bd2388d-23cc-493c-af9b-ec7ba6f1de5e
         */

        public String busiId;
        /**
         * cashAmt and chgAmt are long, so values beyond int range fit; both read 0 when absent.
         */
        public long cashAmt;
        /**
         * Alipay（支付宝）
         * wxpay（微信）
         * unionpay（银联）
         * Withdraw（提现）
         */
        public String channelType;
        public long chgAmt;
        public String op;
        /**
         * timestamp is a string, so callers parse it to a number before building a date.
         */
        public String timestamp;
        public String tradeState;
        public String uwcId;

    }
}
