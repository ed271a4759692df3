package com.ixtetor.jnwtv.bean;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.boson.ui.my.model.Withdraw;

/**
 * The coin balance a coin payment (uc/pay) answers with: cash and frozen amounts, as the coin
 * page's Withdraw carries them.
 */
public class CoinBanlance extends BaseResponse {

    @SerializedName("Data")
    private Withdraw data;

    public Withdraw getData() {
        return data;
    }
}
