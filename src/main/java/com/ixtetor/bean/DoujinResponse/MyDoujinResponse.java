/*
 * Gson model for a paged list of a user's items: "Data" fills Data with current size, page size
 * and FanInfos entries.
 */
package com.ixtetor.bean.DoujinResponse;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

public class MyDoujinResponse extends BaseResponse {
    @SerializedName("Data")
    public Data data;

    public static class Data {
        public int currentSize;
        public int pageSize;
        public List<FanInfos> userFanInfos;
    }
}
