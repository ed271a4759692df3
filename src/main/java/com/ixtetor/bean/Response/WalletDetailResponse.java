/*
 * Gson target that maps the "Data" JSON object onto a WalletDetail instance.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.WalletDetail;

public class WalletDetailResponse extends BaseResponse{
    @SerializedName("Data")
    public WalletDetail data;
}
