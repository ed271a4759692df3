/*
 * One page of recent novel rankings read from the JSON "Data" object, with pageSize and
 * currentSize kept for paging.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.Response.NovelRankList;

import java.util.List;

public class ChartNovelResponse extends BaseResponse {
    @SerializedName("Data")
    public Data data;

    public static class Data{
        public int currentSize;
        public int pageSize;
        public List<NovelRankList> recentRankList;
    }
}
