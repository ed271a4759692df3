/*
 * One page of claim rankings read from the JSON "Data" object, with pageSize and currentSize kept
 * for paging.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.Response.ClaimRankList;

import java.util.List;

public class ChartClaimResponse extends BaseResponse {
    @SerializedName("Data")
    public Data data;

    public static class Data{
        public List<ClaimRankList> claimRankList;
        public int pageSize;
        public int currentSize;
    }
}
