/*
 * Gson target that maps the "Data" JSON object onto a Querywallet instance.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.Querywallet;

public class QueryWalletResponse extends BaseResponse {
    @SerializedName("Data")
    public Querywallet data;
}
