/*
 * Adds to BaseResponse a "Data" page with counts and a HomePage media list.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.model.HomePage;

import java.util.List;

public class HomePageResponse extends BaseResponse {
    @SerializedName("Data")
    public Data data;

    public static class Data {
        /**
         * These int counts read 0 when unset, never null.
         */
        public int currentSize;
        public int pageSize;
        public int movieTotalPlay;// 电影播放总量
        public int liveCartoonTotalPlay;// 动画播放总量

        public List<HomePage> mediaList;
    }
}
