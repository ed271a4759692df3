/*
 * Gson target for one page of serial cartoons: "Data" holds the LiveCartoon entries along with the
 * pageSize and currentSize counters.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;
import com.ixtetor.bean.LiveCartoon;

import java.util.List;

public class SerialListResponse extends BaseResponse {
    @SerializedName("Data")
    public Data data;

    public static  class Data{
        public List<LiveCartoon> serialCartoonInfoList;
        public int pageSize;
        public int currentSize;
    }
}
