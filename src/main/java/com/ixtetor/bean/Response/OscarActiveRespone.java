/*
 * Gson target that maps the "Data" JSON object onto an OscarActive instance.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.OscarActive;

public class OscarActiveRespone extends BaseResponse {
    @SerializedName("Data")
    public OscarActive data;
}
