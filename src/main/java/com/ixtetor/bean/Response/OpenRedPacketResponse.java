/*
 * Gson target that maps the "Data" JSON object onto OpenRedPacket; any other fields come from
 * BaseResponse.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.OpenRedPacket;

public class OpenRedPacketResponse extends BaseResponse {
    @SerializedName("Data")
    public OpenRedPacket data;

}
