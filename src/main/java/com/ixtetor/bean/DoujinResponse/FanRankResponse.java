package com.ixtetor.bean.DoujinResponse;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

/**
 * The fan works ranking.
 */
public class FanRankResponse extends BaseResponse {

    @SerializedName("Data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<RankFans> rankFans;

        public List<RankFans> getRankFans() {
            return rankFans;
        }
    }
}
