/*
 * Gson target whose "Data" object carries withdrawal account details: account, mobile, name, qq,
 * wxId and zfbAccount, all read as Strings.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

public class WithdrawCashResponse extends BaseResponse {


    @SerializedName("Data")
    public Data data;

    public static class Data {
        public String account;
        public String mobile;
        public String name;
        public String qq;
        public String wxId;
        public String zfbAccount;
    }
}
