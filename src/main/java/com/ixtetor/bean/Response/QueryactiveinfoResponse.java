/*
 * Gson target that maps the "Data" JSON object onto a QueryoScarActiveInfo instance.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.QueryoScarActiveInfo;

public class QueryactiveinfoResponse extends BaseResponse {
    @SerializedName("Data")
    public QueryoScarActiveInfo data;
}
