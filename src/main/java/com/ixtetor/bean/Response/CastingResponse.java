package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.PreLiveCartoonBean;

import java.util.List;

/**
 * One page of the cartoons casting actors (actor/moreprelivecartoon).
 */
public class CastingResponse extends BaseResponse {

    @SerializedName("Data")
    public Data mData;

    public static class Data {
        private int pageSize;
        private int currentSize;
        private List<PreLiveCartoonBean> preLiveCartoonList;

        public int getPageSize() {
            return pageSize;
        }

        public int getCurrentSize() {
            return currentSize;
        }

        public List<PreLiveCartoonBean> getPreLiveCartoonList() {
            return preLiveCartoonList;
        }
    }
}
