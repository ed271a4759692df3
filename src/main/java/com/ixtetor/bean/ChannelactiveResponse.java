/*
 * A BaseResponse that carries one Channelactive under the JSON "Data" key.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

public class ChannelactiveResponse extends BaseResponse {
    @SerializedName("Data")
    public Channelactive data;
}
