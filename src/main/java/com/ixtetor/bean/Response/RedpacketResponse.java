/*
 * Gson target that maps the "Data" JSON object onto a Redpacket instance.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.Redpacket;

public class RedpacketResponse  extends BaseResponse {
    @SerializedName("Data")
    public Redpacket data;
}
