/*
 * Gson target whose "Data" object holds one list of NovelSearch results; an absent list key leaves
 * novelList null.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.NovelSearch;

import java.util.List;

public class NovelSearchResponse extends BaseResponse {
    @SerializedName("Data")
    public Data data;

    public static class Data {
        public List<NovelSearch> novelList;
    }
}
