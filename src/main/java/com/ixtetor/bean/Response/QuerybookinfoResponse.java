/*
 * Gson target that maps the "Data" JSON object onto a QueryBookInfo instance.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.QueryBookInfo;

public class QuerybookinfoResponse extends BaseResponse {
    @SerializedName("Data")
    public QueryBookInfo data;
}
