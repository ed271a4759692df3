/*
 * Gson target whose "Data" object reports coupon and jPoint amounts plus the unlocked chapter IDs,
 * which are read as Integers.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

public class NovelLockResponse extends BaseResponse {
    @SerializedName("Data")
    public Data data;
    public static class Data {
        public int coupon;
        public int jPoint;
        public List<Integer> unlockNcIdList;
    }
}
