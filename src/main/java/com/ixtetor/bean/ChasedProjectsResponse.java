/*
 * One page of chased projects, as Queryboutiquelist entries, read from the JSON "Data" object
 * along with its paging counts.
 */
package com.ixtetor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChasedProjectsResponse extends BaseResponse {
    @SerializedName("Data")
    public Data data;

    public static class Data {
        public int pageSize;
        public int currentSize;
        public List<Queryboutiquelist> chaseProjectLists;
    }
}
