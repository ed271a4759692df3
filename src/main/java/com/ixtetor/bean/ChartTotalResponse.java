/*
 * One page of total rankings read from the JSON "Data" object, with pageSize and currentSize kept
 * for paging.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.Response.TotalRankList;

import java.util.List;

public class ChartTotalResponse extends BaseResponse {
    @SerializedName("Data")
    public Data data;

    public static class Data{
        public int currentSize;
        public int pageSize;
        public List<TotalRankList> totalRankList;
    }
}
