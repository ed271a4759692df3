/*
 * Adds to BaseResponse a Data object whose deleteReasons list stays null until set.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeleteReasonResponse extends BaseResponse {
    @SerializedName("Data")
    public Data data;

    public static class Data {
        public List<String> deleteReasons;
    }
}
