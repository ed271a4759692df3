/*
 * Gson target that maps the "Data" JSON object onto an ActorOscarActiveData instance.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.ActorOscarActiveData;
import com.ixtetor.bean.BaseResponse;

public class OscarBookResponse extends BaseResponse {
    @SerializedName("Data")
    public ActorOscarActiveData data;
}
