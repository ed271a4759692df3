/*
 * Gson target for one page of the hot novel list: "Data" holds pageSize, currentSize and the
 * OriginalPage entries.
 */
package com.ixtetor.bean.Response;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

public class OriginalPageResponse  extends BaseResponse{

    @SerializedName("Data")
    public Data data;
    public static class Data{
        public int pageSize;
        public int currentSize;
        public List<OriginalPage> hotNovelList;
    }
}
