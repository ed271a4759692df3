/*
 * Gson target for vote details under "Data": name, description, images, type, count and cost, plus
 * coupon and jPoint amounts.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

public class NovelVoteResponse extends BaseResponse {
    @SerializedName("Data")
    public Data data;
    /**
     * oavId is read as a String, while every count and amount in this object is an int.
     */
    public static class Data {
        public String voteDesc;
        public String voteThumbImgUrl;
        public String voteName;
        public int voteJpoint;
        public int coupon;
        public String oavId;
        public String voteImgUrl;
        public int voteType;
        public int voteNum;
        public int jPoint;
    }
}
