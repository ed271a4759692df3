/*
 * Gson model whose "Data" key fills Data; its list is named fanModelInfos but holds FanModelItem
 * entries.
 */
package com.ixtetor.bean.DoujinResponse;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

public class FanModelitemResponse extends BaseResponse {
    @SerializedName("Data")
    public Data mData;

    public static class Data {
        public List<FanModelItem> fanModelInfos;
    }
}
