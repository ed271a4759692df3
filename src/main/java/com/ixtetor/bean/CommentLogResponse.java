/*
 * Adds to BaseResponse a LogReply payload read from the JSON key "Data".
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

public class CommentLogResponse extends BaseResponse {
    @SerializedName("Data")
    public LogReply data;
}
