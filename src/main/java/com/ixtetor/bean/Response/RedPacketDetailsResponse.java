/*
 * Gson target that maps the "Data" JSON object onto a RedPacketDetails instance.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.RedPacketDetails;

public class RedPacketDetailsResponse extends BaseResponse {
    @SerializedName("Data")
    public RedPacketDetails data;
}
