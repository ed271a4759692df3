/*
 * Gson model for a commit reply; the "Data" key fills Data, whose addState string and errorMsg
 * list stay null when the reply omits them.
 */
package com.ixtetor.bean.DoujinResponse;

import com.google.gson.annotations.SerializedName;
import com.ixtetor.bean.BaseResponse;

import java.util.List;

/**
 * 提交同人返回数据
 *
 */
public class DoujinCommitResponse extends BaseResponse {
    @SerializedName("Data")
    public Data mData;
    public static class Data {
        public String addState;
        public List<String> errorMsg;
    }
}
