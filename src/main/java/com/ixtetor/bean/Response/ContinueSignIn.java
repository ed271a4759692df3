/*
 * Maps the reply's "Data" object to mData, which carries one coinAmt string; parse it before any
 * arithmetic.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

public class ContinueSignIn extends BaseResponse {

    @SerializedName("Data")
    public Data mData;

    public class Data {
        private String coinAmt;

        public String getCoinAmt() {
            return coinAmt;
        }

        public void setCoinAmt(String coinAmt) {
            this.coinAmt = coinAmt;
        }
    }
}
