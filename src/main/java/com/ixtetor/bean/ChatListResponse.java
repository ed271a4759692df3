/*
 * One page of chat log entries under "Data", plus message info, paging counts and two string flags
 * for Oscar actor status and publishing permission.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatListResponse extends BaseResponse {
    @SerializedName("Data")
    public Data data;

    public static class Data {
        public List<ChatLog> chatList;
        public MsgInfo msgInfo;
        public int pageSize;
        public int currentSize;
        public String isOscarActor;
        public String publishPermission;
    }
}
