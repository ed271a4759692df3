package com.ixtetor.bean.DoujinResponse;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.Response.DoujinPage;

import java.util.List;

/**
 * One page of the fan works the user has collected.
 */
public class FanCollectResponse extends BaseResponse {

    @SerializedName("Data")
    public Data data;

    public static class Data {
        private int pageSize;
        private int currentSize;
        private List<DoujinPage> userFanInfos;

        public int getPageSize() {
            return pageSize;
        }

        public int getCurrentSize() {
            return currentSize;
        }

        public List<DoujinPage> getUserFanInfos() {
            return userFanInfos;
        }
    }
}
